/*
 * Shows mobile data-usage figures in four text views: per session, day, month and total. Each
 * value comes from a FlowCounter method and is formatted by TextFormatter.formatTraffic. The back
 * icon and the bottom button layout share one DataClickListener built with this activity.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.util.FlowCounter;
import com.fennovo.video.TextFormatter;

public class DataActivity extends BaseActivity{
    private ImageView leftIcon;
    private TextView titleText;

    TextView onceText;
    TextView dayText;
    TextView monthText;
    TextView allText;
    private RelativeLayout buttonLayout;
    Context appContext;
    private View.OnClickListener clickListener=new DataClickListener(this);

    /**
     * Runs only from onCreate in this class, so the figures are a snapshot taken when the screen
     * opens. It must run after initViews, because it writes to the views assigned there.
     */
    private void fillStats(){
        onceText.setText(TextFormatter.formatTraffic(FlowCounter.computeOnceRow(this)));
        dayText.setText(TextFormatter.formatTraffic(FlowCounter.accumulateDayRow(this)));
        monthText.setText(TextFormatter.formatTraffic(FlowCounter.accumulateMonthRow(this)));
        allText.setText(TextFormatter.formatTraffic(FlowCounter.accumulateTotalRow(this)));
    }

    private void bindClickListeners() {
        leftIcon.setOnClickListener(clickListener);
        buttonLayout.setOnClickListener(clickListener);
    }

    /**
     * The NewApi suppression is carried over from the other screens; this method makes no
     * newer-API calls.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        onceText=(TextView)findViewById(R.id.onceRowMuch_tv);
        dayText=(TextView)findViewById(R.id.dayRowMuch_tv);
        monthText=(TextView)findViewById(R.id.monthRowMuch_tv);
        allText=(TextView)findViewById(R.id.allRowMuch_tv);
        buttonLayout=(RelativeLayout) findViewById(R.id.ll_button);

        leftIcon=(ImageView)findViewById(R.id.layout_top).findViewById(R.id.left_iv);
        titleText=(TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
        titleText.setText(R.string.moblie_row_totall_text);
        leftIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        appContext=getApplicationContext();
        initViews();
        bindClickListeners();
        // Called last, because it needs the text views that initViews looks up.
        fillStats();
    }

    /**
     * Only delegates to the superclass; this screen holds no resources of its own to release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
