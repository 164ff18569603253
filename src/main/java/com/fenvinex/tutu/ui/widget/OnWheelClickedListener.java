/*
 * Callback for a click on the WheelView item at a position.
 */
package com.fenvinex.tutu.ui.widget;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wv, int pos);
}
