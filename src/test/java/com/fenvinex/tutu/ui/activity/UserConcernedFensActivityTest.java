/*
 * Tests the user list screen, which shows either user 1's fans or the users user 1 follows, chosen
 * by the isCon extra. open signs in, starts the activity and waits until the wrapped adapter has
 * rows. rows unwraps the XListView's HeaderViewListAdapter, so counts and positions ignore its
 * header and footer views. The tests cover opening a fan's profile, paging the following list to
 * its end, and how the footer and header recover when the stub server is down. They reach the
 * list's private footer, header and listener by reflection.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserConcernedFensActivityTest extends ServerTest {
    private UserConcernedFensActivity activity;

    /** Signed in as user 1, opens the list as MyFragment's fans (0) or following (1) entry does. */
    private void open(int isCon) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        activity = Robolectric.buildActivity(UserConcernedFensActivity.class, new Intent().putExtra("isCon", isCon)).setup().get();
        // Because the wait checks the wrapped adapter, the header and footer views alone never
        // satisfy the condition.
        waitFor(() -> rows().getCount() > 0);
    }

    private XListView list() { return activity.findViewById(R.id.lv_contacts); }

    private ListAdapter rows() { return ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter(); }

    private String name(int i) { return ((TextView) rows().getView(i, null, list()).findViewById(R.id.tv_user_item_name)).getText().toString(); }

    @Test
    public void theFansListShowsWhoFollowsMeAndOpensTheirProfile() {
        open(0);
        assertEquals("粉丝", activity.title.getText().toString());
        assertEquals(1, rows().getCount());
        assertEquals("小美", name(0));
        rows().getView(0, null, list()).performClick();
        // The clicked row hands the fan's user id on to the profile screen.
        assertEquals("u0000000000000000000000000000002", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
    }

    /** User 1 follows ten more users, so the following list has two pages. */
    private static void followTen() {
        Store.User me = server.store().user("u0000000000000000000000000000001");
        for (int i = 0; i < 10; i++) {
            Store.User u = new Store.User();
            u.id = "f" + i; u.userName = "关注" + i;
            server.store().users.add(u);
            // Ten extra follows on top of the seeded one make eleven, one more than the ten rows
            // of the first page.
            me.follows.add(u.id);
        }
    }

    @Test
    public void aFailedLoadMoreStopsItsFooterAndTheRetryLoadsTheNextPage() {
        followTen();
        open(1);
        TextView footer = ReflectionHelpers.getField(list(), "footer");
        serverDown();
        // The retry is triggered by clicking the footer rather than by scrolling.
        footer.performClick();
        // The loading text is set at once, before the failing request completes.
        assertEquals("正在加载...", footer.getText().toString());
        // Once the request fails, the footer returns to its idle prompt instead of staying in the
        // loading state.
        waitFor(() -> "点击或上拉加载更多".equals(footer.getText().toString()));
        serverBack();
        // The ten users are added again before the retry; the assertions below expect the eleventh
        // row to be 关注9.
        followTen();
        footer.performClick();
        waitFor(() -> rows().getCount() == 11);
        assertEquals("关注9", name(10));
    }

    @Test
    public void aFailedRefreshHidesItsHeader() {
        open(0);
        TextView header = ReflectionHelpers.getField(list(), "header");
        serverDown();
        // startRefresh shows the header at once; the failure must hide it again and show an error
        // toast.
        list().startRefresh();
        assertEquals(View.VISIBLE, header.getVisibility());
        waitFor(() -> header.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFollowingListPagesUntilTheEnd() {
        followTen();
        open(1);
        assertEquals("关注", activity.title.getText().toString());
        assertEquals(10, rows().getCount());
        XListView.IXListViewListener listener = ReflectionHelpers.getField(list(), "listener");
        // The listener is called directly, bypassing the scroll and footer handling.
        listener.onLoadMore();
        waitFor(() -> rows().getCount() == 11);
        assertEquals("关注9", name(10));
        listener.onLoadMore();
        // The end-of-list toast is checked right after the second call, with no waitFor.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }
}
