/*
 * Callback for a WheelView position change, receiving old and new positions.
 */
package com.fenvinex.tutu.ui.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wv, int pos, int newPos);
}
