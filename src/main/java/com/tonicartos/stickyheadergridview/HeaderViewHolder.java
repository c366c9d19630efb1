/*
 * Holds the title view of one inflated header view.
 */
package com.tonicartos.stickyheadergridview;

import android.widget.TextView;

public class HeaderViewHolder {
    public TextView title;
}
