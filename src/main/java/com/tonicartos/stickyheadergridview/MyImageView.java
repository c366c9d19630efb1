/*
 * ImageView that reports its measured size to an optional MeasureListener after each measure pass,
 * so the adapter learns the cell size used for thumbnail decoding.
 */
package com.tonicartos.stickyheadergridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private MeasureListener measureListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring first makes getMeasuredWidth and getMeasuredHeight valid for the listener.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (measureListener != null)
            measureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setOnMeasureListener(MeasureListener listener) {
        this.measureListener = listener;
    }
}
