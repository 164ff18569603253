/*
 * Robolectric tests of the main screen's five bottom tabs for a user whose token and id are
 * written to shared preferences before the activity is built. assertOnlyHighlighted checks every
 * visible sign of the selected tab against one index: the top compound drawable of each tab, the
 * pager's current page and the community tab's label must all agree. The tabs are switched by tap,
 * by moving the pager and by the "tabs" intent extra. The tests also track when the post-type
 * chooser starts: on a second tap on the community tab, or after a delay when the extra selects
 * that tab.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {

    /**
     * Kept so tests can deliver later intents to the same activity through newIntent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Runs before each test and writes the credentials first, so they are in place when setup
     * runs.
     */
    @Before
    public void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveString(app, "token", "seed-token-1");
        SharedPreferencesUtil.saveString(app, "id", "u0000000000000000000000000000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The one highlighted tab, checked against all five. */
    private void assertOnlyHighlighted(int tab) {
        TextView[] tabs = {activity.tvShopping, activity.tvSort, activity.tvMoment, activity.tvCart, activity.tvPersonal};
        Drawable[] lit = {activity.shoppingDrawable, activity.sortDrawable, activity.momentDrawable, activity.cartDrawable, activity.personalDrawable};
        for (int i = 0; i < 5; i++) {
            // Index 1 of getCompoundDrawables is the top drawable; comparing by identity counts a
            // tab as lit only when it holds its own highlighted Drawable instance.
            assertEquals("tab " + i, i == tab, tabs[i].getCompoundDrawables()[1] == lit[i]);
        }
        assertEquals(tab, activity.mMainViewpager.getCurrentItem());
        // The community tab shows an empty label while it is selected and "社区" otherwise; for
        // example, tab 3 expects "社区".
        assertEquals(tab == 2 ? "" : "社区", activity.tvMoment.getText().toString());
    }

    @Test
    public void tabsSwitchByTapAndBySwipe() {
        assertOnlyHighlighted(0);
        activity.tvCart.performClick();
        assertOnlyHighlighted(3);
        activity.tvMoment.performClick();
        assertOnlyHighlighted(2);
        // Moving the pager directly stands in for a swipe; the highlight must follow the page.
        activity.mMainViewpager.setCurrentItem(1);
        assertOnlyHighlighted(1);
        activity.tvPersonal.performClick();
        assertOnlyHighlighted(4);
        // None of these switches starts an activity, including the first tap on community.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSecondTapOnCommunityOpensThePostTypeChooser() {
        activity.tvMoment.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only a tap while community is already selected opens the chooser.
        activity.tvMoment.performClick();
        assertEquals(CommunityChooseDynamicinfoTypeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertOnlyHighlighted(2);
    }

    @Test
    public void theTabsExtraPicksTheTab() {
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("tabs", 4));
        assertOnlyHighlighted(4);
        // An out-of-range value such as 7 leaves the previous tab, 4, selected.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("tabs", 7));
        assertOnlyHighlighted(4);

        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("tabs", 2));
        assertOnlyHighlighted(2);
        // The chooser is not started at once; idling the main looper for 500 ms lets the delayed
        // start run.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(CommunityChooseDynamicinfoTypeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTabsExtraOnTheCommunityPageOpensOneChooser() {
        // Community is already selected before the extra arrives.
        activity.tvMoment.performClick();
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("tabs", 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(CommunityChooseDynamicinfoTypeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The extra on top of an already selected community page still yields a single chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertOnlyHighlighted(2);
    }
}
