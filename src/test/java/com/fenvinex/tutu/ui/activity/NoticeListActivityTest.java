/*
 * Exercises the notice list's paging, refresh, empty state and load failures against the stub
 * server. addNotices puts ten notices for user 1 into the store, and together with the seeded ones
 * they span two pages. The list therefore reads 10 rows on the first page, grows to 12 through the
 * load-more footer, and drops back to 10 on refresh. rows counts only data rows: it subtracts the
 * list's header and footer views from the adapter count. The failure test stops the server between
 * loads, then brings it back and loads again.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NoticeListActivityTest extends ServerTest {

    private static int rows(NoticeListActivity activity) {
        // getCount of the list's adapter includes header and footer views; for example, a count of
        // 12 with one header and one footer gives 10 data rows.
        return activity.lvNoticelist.getAdapter().getCount()
                - activity.lvNoticelist.getHeaderViewsCount() - activity.lvNoticelist.getFooterViewsCount();
    }

    /** Ten more notices for user 1: with the seeded ones, two pages. */
    private static void addNotices() {
        for (int i = 0; i < 10; i++) {
            Store.Notice n = new Store.Notice();
            // Each notice comes from another user's id and points at post1, which the tap in the
            // first test expects back as the postId extra; createTime differs by i so that no two
            // notices share a time.
            n.id = "extra" + i; n.userId = AccountTests.USER_1; n.fromId = "u0000000000000000000000000000002";
            n.postId = "post1"; n.type = 1; n.content = "评论" + i; n.createTime = 1700000000000L + i;
            server.store().notices.add(n);
        }
    }

    @Test
    public void pagesThroughTheNoticesAndOpensOne() {
        AccountTests.signIn();
        addNotices();
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        waitFor(() -> rows(activity) == 10);
        View footer = activity.lvNoticelist.findViewById(R.id.xlistview_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Position 1 of the list's adapter is built as a view and reused below as the clicked row.
        View first = activity.lvNoticelist.getAdapter().getView(1, null, activity.lvNoticelist);
        assertEquals("赞了你的动态", ((TextView) first.findViewById(R.id.tv_notice_content)).getText().toString());

        // The footer click loads the next page; with 12 notices in all, the list holds every one
        // of them and the footer hides.
        footer.performClick();
        waitFor(() -> rows(activity) == 12);
        assertEquals(View.GONE, footer.getVisibility());

        // A refresh reloads from page one and replaces the rows, so the count falls back to 10 and
        // the footer shows again.
        activity.lvNoticelist.startRefresh();
        waitFor(() -> rows(activity) == 10);
        assertEquals(View.VISIBLE, footer.getVisibility());

        activity.lvNoticelist.performItemClick(first, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicinfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("post1", next.getStringExtra("postId"));
    }

    @Test
    public void noNoticesShowsTheEmptyText() {
        Context context = RuntimeEnvironment.getApplication();
        // Saves the token of a user who has no notices, instead of signing in as user 1.
        SharedPreferencesUtil.saveString(context, "token", "seed-token-2");
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        waitFor(() -> activity.tv_notDate.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.lvNoticelist.getVisibility());
    }

    @Test
    public void aFailedLoadStopsAndTheNextLoadMoreAsksForTheSamePage() {
        AccountTests.signIn();
        addNotices();
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        waitFor(() -> rows(activity) == 10);
        TextView footer = activity.lvNoticelist.findViewById(R.id.xlistview_footer);
        View header = activity.lvNoticelist.findViewById(R.id.xlistview_header);

        // With the server down, the refresh fails with a toast and the pull header must be hidden
        // again afterwards.
        serverDown();
        activity.lvNoticelist.startRefresh();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, header.getVisibility());

        // The toast is cleared so that the next wait matches the load-more failure and not the
        // refresh failure.
        ShadowToast.reset();
        footer.performClick();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the footer is back to its idle prompt, ready to be clicked again.
        assertEquals("点击或上拉加载更多", footer.getText().toString());

        serverBack();
        addNotices();
        // Once the server is back, the same footer click succeeds, and the list reaches 12 rows
        // with the footer hidden.
        footer.performClick();
        waitFor(() -> rows(activity) == 12);
        assertEquals(View.GONE, footer.getVisibility());
    }
}
