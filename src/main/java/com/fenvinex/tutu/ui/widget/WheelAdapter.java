/*
 * Text-based item source for a wheel: count, item strings, maximum length.
 */
package com.fenvinex.tutu.ui.widget;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int pos);

    int getMaximumLength();
}
