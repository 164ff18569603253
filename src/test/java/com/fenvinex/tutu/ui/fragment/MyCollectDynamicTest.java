/*
 * Tests the collected-posts list of the collections screen against the stub server: paging through
 * the list footer, a failed refresh, the agree, disagree and collect marks on a row, and opening a
 * post. open saves the given token and builds the screen. list and rows reach the XListView and
 * its unwrapped adapter, and collectTen adds posts straight into the store, each with user 1 in
 * its collected set.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.activity.DynamicinfoDetailActivity;
import com.fenvinex.tutu.ui.activity.MyCollectActivity;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCollectDynamicTest extends ServerTest {
    private MyCollectActivity activity;

    /** Opens the collections screen signed in; its second page lists the collected posts. */
    private void open(String token) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", token);
        activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
    }

    private XListView list() { return activity.findViewById(R.id.lv_collect_dynamicinfo); }

    private ListAdapter rows() { return ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter(); }

    /** User 1 collects ten more posts, so the list has two pages. */
    private static void collectTen() {
        for (int i = 0; i < 10; i++) {
            Store.Post p = new Store.Post();
            // createTime falls by one per post, so c0 is the newest of the ten; the posts are
            // written by user 2, and listing user 1 in col is what makes them collected by user 1.
            p.id = "c" + i; p.userId = "u0000000000000000000000000000002"; p.content = "收藏" + i; p.createTime = 1736000000000L - i;
            p.col.add("u0000000000000000000000000000001");
            server.store().posts.add(p);
        }
    }

    /**
     * Builds a fresh row view for position i, so it reflects the adapter's current data rather
     * than what is on screen.
     */
    private String content(int i) { return ((TextView) rows().getView(i, null, list()).findViewById(R.id.tv_dynamicinfo_item_content)).getText().toString(); }

    @Test
    public void aFailedLoadMoreStopsItsFooterAndTheRetryLoadsTheNextPage() {
        collectTen();
        open("seed-token-1");
        // Ten of the eleven collected posts (post3 plus c0 to c9) fit on the first page.
        waitFor(() -> rows().getCount() == 10);
        // header and footer are private fields of XListView, so they are read by reflection.
        TextView footer = ReflectionHelpers.getField(list(), "footer");
        serverDown();
        footer.performClick();
        // The footer switches to its loading text as soon as it is tapped, before any response
        // arrives.
        assertEquals("正在加载...", footer.getText().toString());
        // A failed load returns the footer to its idle prompt instead of leaving it loading.
        waitFor(() -> "点击或上拉加载更多".equals(footer.getText().toString()));
        serverBack();
        collectTen();
        footer.performClick();
        // The retry after the server is back adds one more row, whose content is checked next.
        waitFor(() -> rows().getCount() == 11);
        assertEquals("收藏9", content(10));
    }

    @Test
    public void aFailedRefreshHidesItsHeader() {
        open("seed-token-1");
        waitFor(() -> rows().getCount() == 1);
        TextView header = ReflectionHelpers.getField(list(), "header");
        serverDown();
        list().startRefresh();
        // Visible right after startRefresh, so the later GONE shows that the failure path hid it.
        assertEquals(View.VISIBLE, header.getVisibility());
        waitFor(() -> header.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marksChangedOnARowStayWhenTheRowIsDrawnAgain() {
        open("seed-token-1");
        waitFor(() -> rows().getCount() == 1);
        View row = rows().getView(0, null, list()); // post3, agreed and collected by user 1
        row.findViewById(R.id.tv_dynamicinfo_item_agree).performClick();
        row.findViewById(R.id.tv_dynamicinfo_item_disagree).performClick();
        row.findViewById(R.id.tv_dynamicinfo_item_like).performClick();
        // Index 2 of the store's posts is post3.
        Store.Post post3 = server.store().posts.get(2);
        // Agree and collect toggle off and disagree toggles on; the wait holds until the store's
        // lists match all three taps.
        waitFor(() -> post3.zan.isEmpty() && post3.cai.size() == 1 && post3.col.isEmpty());
        // Passing the old row as convertView redraws it the way a recycling list would, so the
        // marks must come from the adapter's data rather than the view's earlier state.
        View again = rows().getView(0, row, list());
        CheckBox agree = again.findViewById(R.id.tv_dynamicinfo_item_agree), disagree = again.findViewById(R.id.tv_dynamicinfo_item_disagree),
                collect = again.findViewById(R.id.tv_dynamicinfo_item_like);
        assertFalse(agree.isChecked());
        // Counts drop from 1 to 0 for agree and collect and rise from 0 to 1 for disagree.
        assertEquals("0", agree.getText().toString());
        assertTrue(disagree.isChecked());
        assertEquals("1", disagree.getText().toString());
        assertFalse(collect.isChecked());
        assertEquals("0", collect.getText().toString());
    }

    @Test
    public void collectedPostsAreListedAndOpenTheirDetail() {
        open("seed-token-1");
        waitFor(() -> rows().getCount() == 1);
        View row = rows().getView(0, null, list());
        // The regex strips a leading "#tag " prefix that the row shows before the post text.
        assertEquals("乐山的钵钵鸡太香了", ((TextView) row.findViewById(R.id.tv_dynamicinfo_item_content)).getText().toString().replaceFirst("^#\\S+\\s+", ""));
        CheckBox collect = row.findViewById(R.id.tv_dynamicinfo_item_like);
        assertTrue(collect.isChecked());
        collect.performClick();
        // The count changes on the tap itself; the wait below then checks that the store followed.
        assertEquals("0", collect.getText().toString());
        waitFor(() -> server.store().posts.get(2).col.isEmpty());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicinfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("post3", detail.getStringExtra("postId"));
    }
}
