/*
 * Tests the task screen under Robolectric against the stub server, with the user whose phone is
 * 13800000000 signed in before each test. Each test either seeds that user's task records in the
 * server store or puts an extra in the starting Intent. It then builds the activity and waits for
 * rows to reach an expected state. Finally it reads a row's state label, or taps a row and checks
 * the next started activity, the latest toast or the latest dialog. Rows are built on demand
 * through the list's adapter, so rows that are not on screen can still be checked.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyTaskActivityTest extends ServerTest {

    @Before
    public void signIn() {
        AccountTests.signIn();
    }

    /**
     * Returns the store's own record for the signed-in user, so changes made through it change
     * what the stub server answers with.
     */
    private Store.User me() {
        return server.store().userByPhone("13800000000");
    }

    /**
     * setup() runs the lifecycle through resume, so the screen has already sent its first request
     * when this returns; the answer lands later, which is why tests wait before asserting.
     */
    private MyTaskActivity open(Intent intent) {
        return Robolectric.buildActivity(MyTaskActivity.class, intent).setup().get();
    }

    /** The state shown on a row: 已完成 or 去完成. */
    private static String state(MyTaskActivity activity, int row) {
        ListView list = activity.lvTaskNew;
        // A row view built with getView(row, null, list) reflects the adapter's current data,
        // whether or not that row is laid out.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_task_state)).getText().toString();
    }

    private static void tap(MyTaskActivity activity, int row) {
        ListView list = activity.lvTaskNew;
        // performItemClick needs a view, so one is built for the row; the row index is passed as
        // both the position and the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void finishedTasksShowAsDone() {
        me().newTasks.add(5);
        // taskDate is set to today's date and paired with the day tasks 2 and 4.
        me().taskDate = LocalDate.now().toString();
        me().dayTasks.addAll(Arrays.asList(2, 4));
        MyTaskActivity activity = open(new Intent());
        // Row 11 serves as the sign that the server's answer has been applied; the other rows are
        // read only after it turns done.
        waitFor(() -> "已完成".equals(state(activity, 11)));
        assertEquals("已完成", state(activity, 1));
        assertEquals("去完成", state(activity, 2));
        assertEquals("已完成", state(activity, 5));
        assertEquals("去完成", state(activity, 7));
        assertEquals("已完成", state(activity, 8));
    }

    @Test
    public void weChatComingBackWithTheOpenIdBindsAndMarksTheTask() {
        // The openId extra makes the screen bind that id as it starts; row 2 turning done shows
        // that the bind also marked its task.
        MyTaskActivity activity = open(new Intent().putExtra("openId", "wx-open-3"));
        waitFor(() -> "已完成".equals(state(activity, 2)));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tasksLeadToWhereTheyAreDone() {
        MyTaskActivity activity = open(new Intent());
        // Row 1 reads done with no seeding, so waiting on it ensures the load has landed before
        // any tap.
        waitFor(() -> "已完成".equals(state(activity, 1)));
        tap(activity, 1);
        // Tapping a done row starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity, 5);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(0, pay.getIntExtra("tabs", -1));
        tap(activity, 8);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("tabs", -1));
        tap(activity, 9);
        assertEquals(ContactsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With no QQ client present under Robolectric, row 4 ends in the failure toast and starts
        // no activity.
        tap(activity, 4);
        assertEquals("QQ绑定失败：未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingOffersFiveTargetsThatAnswerNotInstalled() {
        MyTaskActivity activity = open(new Intent());
        tap(activity, 11);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView targets = dialog.findViewById(R.id.share_recyclerView);
        // The RecyclerView is measured and laid out by hand so that it creates child views;
        // without this, getChildAt returns null.
        targets.measure(0, 0);
        targets.layout(0, 0, 1000, 1000);
        assertEquals(5, targets.getAdapter().getItemCount());
        AccountTests.click(targets.getChildAt(3));
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Shows the dialog again so that the second target is tapped on a showing dialog.
        dialog.show();
        AccountTests.click(targets.getChildAt(1));
        assertEquals("QQ分享失败：未安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
