/*
 * Tests FootprintActivity, user 1's list of viewed products grouped by day, against the stub
 * server, whose store holds one seeded footprint of 牛肉干. Rows.texts reads one text view's value
 * from each row, and every test checks order and count that way. Paging is driven by laying the
 * list out tall enough to show all rows and handing an idle scroll state to its scroll listener.
 */
package com.fenvinex.tutu.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.Rows;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FootprintActivityTest extends ServerTest {
    private static final String USER = "u0000000000000000000000000000001";

    private FootprintActivity start() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        return Robolectric.buildActivity(FootprintActivity.class).setup().get();
    }

    @Test
    public void listsViewedProductsByDayNewestFirst() {
        Store.Footprint f = new Store.Footprint();
        // Timestamped now, so this footprint is newer than the seeded one and its day comes first.
        f.userId = USER; f.productId = "p0000000000000000000000000000001"; f.createTime = System.currentTimeMillis();
        server.store().footprints.add(f);
        FootprintActivity a = start();
        waitFor(() -> Rows.texts(a.listView, R.id.tv_pro_name).size() == 2);
        assertEquals(Arrays.asList("定胜糕", "牛肉干"), Rows.texts(a.listView, R.id.tv_pro_name));
        // The expected dates use the default locale and time zone, so they match whichever day
        // each time falls on where the test runs.
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
        assertEquals(Arrays.asList(day.format(f.createTime), day.format(1737000000000L)), Rows.texts(a.listView, R.id.tv_time));
    }

    @Test
    public void clearingEmptiesTheListAndShowsTheEmptyView() {
        FootprintActivity a = start();
        assertEquals("清空", a.tv_right.getText().toString());
        waitFor(() -> Rows.texts(a.listView, R.id.tv_pro_name).size() == 1);
        // layout_right holds the 清空 action.
        a.layout_right.performClick();
        waitFor(() -> Rows.texts(a.listView, R.id.tv_pro_name).isEmpty());
        assertTrue(server.store().footprints.stream().noneMatch(x -> x.userId.equals(USER)));
        // After clearing, the list keeps exactly one header and shows notDate.
        assertEquals(1, a.listView.getHeaderViewsCount());
        assertEquals(View.VISIBLE, a.notDate.getVisibility());
    }

    /** Ten more footprints of the user: with the seeded one, two pages. */
    private static void moreFootprints() {
        for (int i = 1; i <= 10; i++) {
            Store.Footprint f = new Store.Footprint();
            // These times are larger than the seeded 1737000000000L, so the seeded 牛肉干 sorts last,
            // alone on the second page.
            f.userId = USER; f.productId = "p0000000000000000000000000000001"; f.createTime = 1738000000000L + i;
            server.store().footprints.add(f);
        }
    }

    private static void scrollToEnd(FootprintActivity a) {
        // A 100000-pixel height lays out every row, so the last visible position reaches the end
        // of the list.
        a.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        a.listView.layout(0, 0, 1080, 100000);
        shadowOf(a.listView).getOnScrollListener().onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() {
        moreFootprints();
        FootprintActivity a = start();
        waitFor(() -> Rows.texts(a.listView, R.id.tv_pro_name).size() == 10);
        serverDown();
        scrollToEnd(a);
        // The progress dialog closes when the failed request ends; only then is the server brought
        // back.
        waitFor(() -> !a.progressDialog.isShowing());
        assertEquals(10, Rows.texts(a.listView, R.id.tv_pro_name).size());

        serverBack();
        moreFootprints();
        scrollToEnd(a);
        waitFor(() -> Rows.texts(a.listView, R.id.tv_pro_name).size() == 11);
        // The retry appended the second page: the seeded 牛肉干 at index 10.
        assertEquals("牛肉干", Rows.texts(a.listView, R.id.tv_pro_name).get(10));
    }
}
