/*
 * Tests the community page: a CommunityFragment hosted in a bare FragmentActivity, whose child
 * fragments hold three post lists for latest, chosen and friends. Each list's adapter puts the
 * topic strip at position 0 and a footer at the end. posts therefore subtracts two and row shifts
 * positions by one, so that both address posts alone, and row(page, -1) returns the strip. open
 * signs user 1 in, commits the fragment and waits for all three lists. The tests then check tab
 * contents, paging on scroll, agree/disagree/collect marks, deletion, the screens opened from
 * topics, comments and photos, and a refresh triggered by MyApplication.communityRefresh.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.activity.CommunityTopicDetailsActivity;
import com.fenvinex.tutu.ui.view.HorizontalListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.iwf.photopicker.PhotoPagerActivity;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityFragmentTest extends ServerTest {
    private ActivityController<FragmentActivity> host;
    private CommunityFragment fragment;

    /** Signs user 1 in, shows the community page as MainActivity's pager does and waits for the three lists. */
    private void open() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new CommunityFragment();
        // commitNow adds the fragment synchronously, so its child fragments exist when list is
        // first called.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 3; i++) {
            int page = i;
            // More than two adapter rows means at least one post besides the strip and the footer.
            waitFor(() -> list(page).getAdapter() != null && list(page).getAdapter().getCount() > 2);
        }
    }

    private ListView list(int page) {
        // Pages are addressed by their index among the fragment's child fragments.
        return ((CommunityStateFragment) fragment.getChildFragmentManager().getFragments().get(page)).getView().findViewById(R.id.lv_community);
    }

    /** Posts shown on a page: rows between the topic strip and the footer. */
    private int posts(int page) { return list(page).getAdapter().getCount() - 2; }

    private View row(int page, int i) { return list(page).getAdapter().getView(i + 1, null, list(page)); }

    private String content(int page, int i) { return ((TextView) row(page, i).findViewById(R.id.tv_dynamicinfo_item_content)).getText().toString(); }

    /**
     * The footer is the adapter's last view, and it is itself a TextView carrying the paging state
     * text.
     */
    private String footer(int page) { ListView lv = list(page); return ((TextView) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getText().toString(); }

    /** Stops a scroll with the footer in view. */
    private void scrollToEnd(int page) {
        ListView lv = list(page);
        // Selecting the last row and laying the list out at 320 × 400 puts the footer in view
        // before the idle scroll state is reported to the list's listener.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        lv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 320, 400);
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private void addPosts(int n) {
        for (int i = 0; i < n; i++) {
            Store.Post p = new Store.Post();
            // Each extra post is one millisecond older than the one before, so extra 7 is the
            // oldest of them.
            p.id = "extra" + i; p.userId = "u0000000000000000000000000000002"; p.content = "extra " + i; p.createTime = 1736000000000L - i;
            server.store().posts.add(p);
        }
    }

    @Test
    public void theThreeTabsShowLatestChosenAndFriendsPosts() {
        Store.User stranger = new Store.User();
        stranger.id = "u3"; stranger.userName = "路人";
        server.store().users.add(stranger);
        Store.Post p = new Store.Post();
        // This post has the newest creation time, so it heads the latest tab.
        p.id = "post5"; p.userId = "u3"; p.content = "路人的动态"; p.createTime = 1736800000000L;
        server.store().posts.add(p);
        open();
        // The five posts in the latest tab include the stranger's; the chosen tab shows two and
        // the friends tab four.
        assertEquals(5, posts(0));
        assertEquals("路人的动态", content(0, 0));
        assertTrue(content(0, 1).startsWith("#家乡味道"));
        HorizontalListView strip = row(0, -1).findViewById(R.id.lv_topic);
        assertEquals("#家乡味道", ((TextView) strip.getAdapter().getView(0, null, strip).findViewById(R.id.tv_topic_item_title)).getText().toString());
        assertEquals(2, posts(1));
        assertEquals(4, posts(2));
        assertEquals("没有更多了", footer(0));
    }

    @Test
    public void scrollingToTheFooterLoadsTheNextPageThenSaysNoMore() {
        addPosts(8);
        open();
        // The four seeded posts plus eight added make twelve, and the first page shows ten of
        // them.
        assertEquals(10, posts(0));
        assertEquals("上滑加载更多", footer(0));
        scrollToEnd(0);
        waitFor(() -> posts(0) == 12);
        // The last two rows come from the second page and end with the oldest extra.
        assertEquals("extra 7", content(0, 11));
        assertEquals("没有更多了", footer(0));
        scrollToEnd(0);
        // Once the footer reports no more, another scroll is checked without waiting and adds
        // nothing.
        assertEquals(12, posts(0));
    }

    @Test
    public void agreeDisagreeAndCollectEachToggleTheirOwnMark() {
        open();
        View row = row(0, 1); // post3 by user 2, agreed and collected by user 1
        CheckBox agree = row.findViewById(R.id.tv_dynamicinfo_item_agree), disagree = row.findViewById(R.id.tv_dynamicinfo_item_disagree),
                collect = row.findViewById(R.id.tv_dynamicinfo_item_like);
        assertTrue(agree.isChecked());
        agree.performClick();
        disagree.performClick();
        collect.performClick();
        // The displayed counts change at once after the clicks: agree and collect fall from 1 to
        // 0, and disagree rises to 1.
        assertEquals("0", agree.getText().toString());
        assertEquals("1", disagree.getText().toString());
        assertEquals("0", collect.getText().toString());
        // Index 2 of the store's post list is post3, the post behind this row.
        Store.Post post3 = server.store().posts.get(2);
        // The store's lists must end with one disagree and with no agree or collect.
        waitFor(() -> post3.cai.size() == 1 && post3.zan.isEmpty() && post3.col.isEmpty());
        // Rebinding the same view object as convertView checks that the marks come from the post's
        // new state.
        View again = list(0).getAdapter().getView(2, row, list(0)); // the row drawn again after a scroll
        assertFalse(((CheckBox) again.findViewById(R.id.tv_dynamicinfo_item_agree)).isChecked());
        assertEquals("1", ((CheckBox) again.findViewById(R.id.tv_dynamicinfo_item_disagree)).getText().toString());
        assertFalse(((CheckBox) again.findViewById(R.id.tv_dynamicinfo_item_like)).isChecked());
    }

    @Test
    public void deletingOwnPostToastsAndReloads() {
        open();
        View row = row(0, 2); // post2, user 1's own friends-only post
        // The friends-only marker shows on user 1's own post, while the other user's post at row 0
        // has no delete control.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_dynamicinfo_item_visible).getVisibility());
        assertEquals(View.GONE, row(0, 0).findViewById(R.id.tv_dynamicinfo_item_delete).getVisibility());
        row.findViewById(R.id.tv_dynamicinfo_item_delete).performClick();
        // The page reloads to three posts, matching the three left in the store.
        waitFor(() -> posts(0) == 3);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store().posts.size());
    }

    @Test
    public void topicCommentsAndPhotosOpenTheirScreens() {
        open();
        HorizontalListView strip = row(0, -1).findViewById(R.id.lv_topic);
        // Clicking strip position 1 opens the second topic, passing its id, its title and a post
        // count as a string.
        strip.performItemClick(strip.getAdapter().getView(1, null, strip), 1, 1);
        Intent topic = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(CommunityTopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("tp2", topic.getStringExtra("topicId"));
        assertEquals("#旅行美食", topic.getStringExtra("topic"));
        assertEquals("1", topic.getStringExtra("num"));

        row(0, 0).findViewById(R.id.tv_dynamicinfo_item_evaluate).performClick();
        // The comment control opens the comments screen with that post's id.
        assertEquals("post4", shadowOf(host.get()).getNextStartedActivity().getStringExtra("postId"));

        RecyclerView pics = row(0, 1).findViewById(R.id.dynamicinfo_item_recyclerView);
        // A picture cell is created and bound by hand at position 1, since the grid is never laid
        // out in the test.
        RecyclerView.ViewHolder cell = pics.getAdapter().createViewHolder(pics, 0);
        pics.getAdapter().bindViewHolder(cell, 1);
        cell.itemView.findViewById(R.id.iv_pic).performClick();
        Intent preview = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://images.example/post/3b.jpg", preview.getStringArrayListExtra("photos").get(1));
        // The preview receives the post's whole photo list and starts at the tapped index.
        assertEquals(1, preview.getIntExtra("current_item", -1));
    }

    @Test
    public void aNewPostAfterPagingShowsOnTopWithoutDuplicates() {
        addPosts(8);
        open();
        scrollToEnd(0);
        waitFor(() -> posts(0) == 12);
        Store.Post p = new Store.Post();
        p.id = "new"; p.userId = "u0000000000000000000000000000001"; p.content = "新动态"; p.createTime = System.currentTimeMillis();
        // A post created now is newer than every other, so after the refresh it must come first.
        server.store().posts.add(p);
        MyApplication.communityRefresh = true;
        // Pausing and resuming the host resumes the fragment, and with the flag set this triggers
        // a reload.
        host.pause().resume();
        waitFor(() -> "新动态".equals(content(0, 0)));
        // The reload returns to a first page of ten out of thirteen posts, replacing the twelve
        // paged rows instead of adding to them.
        assertEquals(10, posts(0));
        // The refresh clears the flag, so the next resume does not reload again.
        assertFalse(MyApplication.communityRefresh);
    }
}
