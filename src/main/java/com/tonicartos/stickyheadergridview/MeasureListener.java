/*
 * Notified with a view's measured width and height after it is measured.
 */
package com.tonicartos.stickyheadergridview;

public interface MeasureListener {
    void onMeasured(int width, int height);
}
