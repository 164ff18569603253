/*
 * Drives CommunityTopicDetailsActivity under Robolectric against the stub server that ServerTest
 * runs, whose store each test seeds or inspects directly. open() signs in with user 1's seeded
 * token, adds post5, starts the screen with the topic extras and blocks until both pager pages
 * hold posts. Every other helper reaches a page's ListView through the pager adapter, so they all
 * need open() first. posts() and row() read the list adapter directly, so assertions see adapter
 * data rather than what happens to be laid out. The tests cover the header, the two tabs, retrying
 * a failed next page, keeping marks when a row is rebound, and deleting a row.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityTopicDetailsActivityTest extends ServerTest {
    private CommunityTopicDetailsActivity activity;

    /** Opens topic tp1 with the extras the feed's topic strip sends, after adding a post of user 1 that is not chosen. */
    private void open() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        addOwnPost();
        Intent intent = new Intent().putExtra("topicId", "tp1").putExtra("topic", "#家乡味道").putExtra("url", "http://img.example/topic/home.jpg").putExtra("num", "3");
        activity = Robolectric.buildActivity(CommunityTopicDetailsActivity.class, intent).setup().get();
        // posts() yields 0 while a page has no adapter yet, so this wait also covers the time
        // before the first response arrives.
        waitFor(() -> posts(0) > 0 && posts(1) > 0);
    }

    private static void addOwnPost() {
        Store.Post p = new Store.Post();
        // Later tests treat row 0 of the latest tab as this post, which relies on this createTime
        // sorting it ahead of the other tp1 posts.
        p.id = "post5"; p.userId = "u0000000000000000000000000000001"; p.topicId = "tp1"; p.content = "自己做的青团"; p.createTime = 1736800000000L;
        server.store().posts.add(p);
    }

    /** Ten more posts of user 2 on topic tp1, so its latest tab has two pages. */
    private static void addTopicPosts() {
        for (int i = 0; i < 10; i++) {
            Store.Post p = new Store.Post();
            // Subtracting i gives the ten posts distinct, falling times, all older than post5.
            p.id = "extra" + i; p.userId = "u0000000000000000000000000000002"; p.topicId = "tp1"; p.content = "extra " + i; p.createTime = 1736000000000L - i;
            server.store().posts.add(p);
        }
    }

    private Fragment fragment(int page) {
        ViewPager pager = activity.findViewById(R.id.topic_details_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
    }

    /** Stops a scroll with the footer in view. */
    private void scrollToEnd(int page) {
        ListView lv = list(page);
        // Selecting the last position (the footer), then measuring and laying out a 320 by 400
        // list, gives it real visible positions, since a list only has them after layout.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        lv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 320, 400);
        // Robolectric never scrolls, so the idle state is handed straight to the listener the
        // fragment registered, as if a fling had just stopped at the footer.
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private ListView list(int page) {
        ViewPager pager = activity.findViewById(R.id.topic_details_viewpager);
        // getView() is called on what getItem returns, which only works if the activity's adapter
        // hands back the fragment already attached rather than a new one.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lv_community);
    }

    /** Post rows shown on a page (the footer left out). */
    private int posts(int page) { return list(page).getAdapter() == null ? 0 : list(page).getAdapter().getCount() - 1; }

    /**
     * A null convertView makes the adapter inflate a fresh row, so each call returns a new view
     * bound to the current data.
     */
    private View row(int page, int i) { return list(page).getAdapter().getView(i, null, list(page)); }

    /** Taps a tab; the main looper then runs ButterKnife's re-enabling of clicks. */
    private void tab(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shownPage() { return ((ViewPager) activity.findViewById(R.id.topic_details_viewpager)).getCurrentItem(); }

    @Test
    public void theLatestTabListsEveryPostOfTheTopicAndTheChosenTabTheChosenOnes() {
        open();
        assertEquals("#家乡味道", ((TextView) activity.findViewById(R.id.tv_topic)).getText().toString());
        // Both header texts come from the extras: the topic as given, and num prefixed with 发帖数.
        assertEquals("发帖数 3", ((TextView) activity.findViewById(R.id.tv_topic_num)).getText().toString());
        tab(R.id.tv_topic_details_latest);
        // Latest counts post5 as well as the seeded topic posts; chosen leaves it out, hence 3
        // against 2.
        assertEquals(3, posts(shownPage()));
        tab(R.id.tv_topic_details_chosen);
        assertEquals(2, posts(shownPage()));
    }

    @Test
    public void aNextPageThatFailedLoadsOnTheNextScroll() {
        addTopicPosts();
        open();
        tab(R.id.tv_topic_details_latest);
        int page = shownPage();
        // Only the first page of the thirteen tp1 posts is shown.
        assertEquals(10, posts(page));
        serverDown();
        scrollToEnd(page);
        // The fragment's private isLoadMore field reads false once the failed request has ended;
        // the server comes back only after that.
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(fragment(page), "isLoadMore"));
        serverBack();
        // The same seeding done before open() is run again once the server is back.
        addOwnPost();
        addTopicPosts();
        scrollToEnd(page);
        // Reaching 13 shows the second scroll asked for the next page again and appended it after
        // the ten rows already shown.
        waitFor(() -> posts(page) == 13);
    }

    @Test
    public void marksChangedOnARowStayWhenTheRowIsDrawnAgain() {
        open();
        tab(R.id.tv_topic_details_latest);
        int page = shownPage();
        View row = row(page, 0); // post5, user 1's own, not yet agreed or collected
        row.findViewById(R.id.tv_dynamicinfo_item_agree).performClick();
        row.findViewById(R.id.tv_dynamicinfo_item_like).performClick();
        Store.Post post5 = server.store().posts.stream().filter(p -> p.id.equals("post5")).findFirst().get();
        // Both clicks must reach the server before the row is drawn again; the store's zan and col
        // sets are the proof.
        waitFor(() -> post5.zan.size() == 1 && post5.col.size() == 1);
        // Passing the old row as convertView rebinds it from the adapter's data, so the checks
        // pass only if the clicks were written back into the item, not just into the views.
        View again = list(page).getAdapter().getView(0, row, list(page));
        CheckBox agree = again.findViewById(R.id.tv_dynamicinfo_item_agree), collect = again.findViewById(R.id.tv_dynamicinfo_item_like);
        assertTrue(agree.isChecked());
        assertEquals("1", agree.getText().toString());
        assertTrue(collect.isChecked());
        assertEquals("1", collect.getText().toString());
    }

    @Test
    public void deletingOwnPostOnTheTopicPageRemovesItsRow() {
        open();
        tab(R.id.tv_topic_details_latest);
        int page = shownPage();
        row(page, 0).findViewById(R.id.tv_dynamicinfo_item_delete).performClick();
        // posts() counts only post rows, so 2 means post5's row left the adapter.
        waitFor(() -> posts(page) == 2);
        // The store drops post5 too, not only the screen.
        assertEquals(4, server.store().posts.size());
    }
}
