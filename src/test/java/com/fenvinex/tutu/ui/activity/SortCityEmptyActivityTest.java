/*
 * Opens the empty city search result screen without any server, and checks that it shows its title
 * and that the left header control finishes it.
 */
package com.fenvinex.tutu.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SortCityEmptyActivityTest {

    @Test
    public void showsTitleAndClosesFromTheLeftControl() {
        SortCityEmptyActivity activity = Robolectric.buildActivity(SortCityEmptyActivity.class).setup().get();
        assertEquals("搜索结果", activity.title.getText().toString());
        activity.layout_left.performClick();
        assertTrue(activity.isFinishing());
    }
}
