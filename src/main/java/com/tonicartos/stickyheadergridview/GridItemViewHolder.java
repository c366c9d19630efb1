/*
 * Holds the thumbnail, video overlay and time views of one grid cell.
 */
package com.tonicartos.stickyheadergridview;

import android.widget.ImageView;
import android.widget.TextView;

public class GridItemViewHolder {
    public MyImageView image;
    public ImageView videoBg;
    public TextView time;
}
