/*
 * Tests FollowActivity, user 1's list of followed users in an XListView, against the stub server:
 * the seeded store has user 1 following one user, 小美, and followTen() adds ten more so a second
 * page exists. rows() unwraps the HeaderViewListAdapter the list puts around its rows, so counts
 * leave out header and footer, and search() types text and presses Enter. The XListView's private
 * header, footer and listener fields are read by reflection to drive refreshing and loading more
 * directly.
 */
package com.fenvinex.tutu.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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

public class FollowActivityTest extends ServerTest {
    private FollowActivity activity;

    private void open() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
    }

    private XListView list() { return activity.findViewById(R.id.lv_follow); }

    private ListAdapter rows() { return ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter(); }

    private String name(int i) { return ((TextView) rows().getView(i, null, list()).findViewById(R.id.tv_user_item_name)).getText().toString(); }

    private void search(String text) {
        EditText box = activity.findViewById(R.id.et_follow_search);
        box.setText(text);
        // Only the ACTION_DOWN event is sent, so the search has to start on key down.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchingFindsTheFollowedUserByName() {
        open();
        waitFor(() -> rows().getCount() == 1);
        search("美");
        // rl_base_title shows while a search is active and hides again once the text is cleared.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_base_title).getVisibility());
        waitFor(() -> rows().getCount() == 1);
        assertEquals("小美", name(0));
        search("");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_base_title).getVisibility());
    }

    /** User 1 follows ten more users, so the list has two pages. */
    private static void followTen() {
        Store.User me = server.store().user("u0000000000000000000000000000001");
        for (int i = 0; i < 10; i++) {
            Store.User u = new Store.User();
            u.id = "f" + i; u.userName = "关注" + i;
            server.store().users.add(u);
            me.follows.add(u.id);
        }
    }

    @Test
    public void aFailedLoadMoreStopsItsFooterAndTheRetryLoadsTheSamePage() {
        followTen();
        open();
        waitFor(() -> rows().getCount() == 10);
        TextView footer = ReflectionHelpers.getField(list(), "footer");
        serverDown();
        footer.performClick();
        // The footer switches to loading at once, before the failed reply.
        assertEquals("正在加载...", footer.getText().toString());
        // After the failure the footer returns to its idle prompt, so it can be tapped again.
        waitFor(() -> "点击或上拉加载更多".equals(footer.getText().toString()));
        serverBack();
        // Seeded again once the server is back, as before open().
        followTen();
        footer.performClick();
        waitFor(() -> rows().getCount() == 11);
        // Eleven rows with 关注9 last: the retry fetched the second page, not the first again.
        assertEquals("关注9", name(10));
    }

    @Test
    public void aFailedRefreshHidesItsHeader() {
        open();
        waitFor(() -> rows().getCount() == 1);
        TextView header = ReflectionHelpers.getField(list(), "header");
        serverDown();
        // The header is visible at once and has to hide when the failed refresh ends.
        list().startRefresh();
        assertEquals(View.VISIBLE, header.getVisibility());
        waitFor(() -> header.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchAfterLoadingMoreShowsOnlyItsResults() {
        followTen();
        open();
        waitFor(() -> rows().getCount() == 10);
        ((XListView.IXListViewListener) ReflectionHelpers.getField(list(), "listener")).onLoadMore();
        waitFor(() -> rows().getCount() == 11);
        search("小美");
        // One row means the search replaced the eleven loaded rows instead of adding to them.
        waitFor(() -> rows().getCount() == 1);
        assertEquals("小美", name(0));
    }
}
