/*
 * Checks the personal tab of the main screen: the signed-in user's profile fields, the screens its
 * entries open with their extras, the messages entry and the share dialog. Setup saves a token and
 * user id, builds the main activity, taps the personal tab and keeps the MyFragment it finds. tap
 * clicks an entry, idles the main looper and asserts which screen was started, returning its
 * intent for extra checks.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.ChatActivity;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.activity.ChooseAddressActivity;
import com.fenvinex.tutu.ui.activity.FootprintActivity;
import com.fenvinex.tutu.ui.activity.MainActivity;
import com.fenvinex.tutu.ui.activity.MyAllBillsActivity;
import com.fenvinex.tutu.ui.activity.MyAllBillsCustomerServiceActivity;
import com.fenvinex.tutu.ui.activity.MyCollectActivity;
import com.fenvinex.tutu.ui.activity.MyInfomationActivity;
import com.fenvinex.tutu.ui.activity.MyScoreActivity;
import com.fenvinex.tutu.ui.activity.MyTaskActivity;
import com.fenvinex.tutu.ui.activity.SettingActivity;
import com.fenvinex.tutu.ui.activity.UserConcernedFensActivity;
import com.fenvinex.tutu.ui.activity.UserInfomationActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyFragmentTest extends ServerTest {

    private MainActivity activity;
    private MyFragment my;

    @Before
    public void openTheMyTab() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveString(app, "token", "seed-token-1");
        SharedPreferencesUtil.saveString(app, "id", "u0000000000000000000000000000001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The personal tab is opened by tapping it, which attaches MyFragment so the loop below
        // can find it.
        activity.findViewById(R.id.tv_personal).performClick();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = (MyFragment) f;
            }
        }
    }

    /** Taps the entry and returns the screen it started. */
    private Intent tap(int id, Class<?> screen) {
        my.getView().findViewById(id).performClick();
        // lets ButterKnife's click guard take taps again
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when nothing was started, so an entry that opens no
        // screen fails on getComponent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheSignedInUser() {
        // Profile fields fill in only after the user request returns, so the name is awaited
        // before the others are read.
        waitFor(() -> "图图".equals(my.mTvMyName.getText().toString()));
        assertEquals("浙江", my.mTvMyLocation.getText().toString());
        assertEquals("1", my.mTvMyFansNumber.getText().toString());
        assertEquals("1", my.mTvMyGuanzhuNumber.getText().toString());
        // The post count is worked out from the store, not fixed, so it follows whatever posts the
        // seed holds.
        long posts = server.store().posts.stream().filter(p -> p.userId.equals("u0000000000000000000000000000001")).count();
        assertEquals(String.valueOf(posts), my.mTvMyDongtaiNumber.getText().toString());
        assertFalse(my.mTvMyAge.getText().toString().isEmpty());
    }

    @Test
    public void theEntriesOpenThePersonalScreens() {
        // The same list screen is opened for fans with isCon 0 and for followed users with isCon
        // 1.
        assertEquals(0, tap(R.id.ll_fans, UserConcernedFensActivity.class).getIntExtra("isCon", -1));
        assertEquals(1, tap(R.id.ll_coned, UserConcernedFensActivity.class).getIntExtra("isCon", -1));
        assertEquals("u0000000000000000000000000000001", tap(R.id.ll_post, UserInfomationActivity.class).getStringExtra("userId"));
        // The five bill entries pass types 0 to 4 in this order, the value the all-bills screen
        // takes as its starting tab.
        int[] bills = {R.id.tv_my_all_bill, R.id.tv_my_goods_pay, R.id.tv_my_goods_delivery, R.id.tv_my_goods_harvest, R.id.tv_my_goods_evaluate};
        for (int type = 0; type < bills.length; type++) {
            assertEquals(type, tap(bills[type], MyAllBillsActivity.class).getIntExtra("type", -1));
        }
        tap(R.id.tv_my_customer_service, MyAllBillsCustomerServiceActivity.class);
        tap(R.id.tv_my_footprint, FootprintActivity.class);
        tap(R.id.tv_my_task, MyTaskActivity.class);
        tap(R.id.tv_my_collect, MyCollectActivity.class);
        tap(R.id.tv_my_infomation, MyInfomationActivity.class);
        tap(R.id.tv_my_rec_loc, ChooseAddressActivity.class);
        tap(R.id.tv_my_setting, SettingActivity.class);
        // The score screen's pic extra comes from the loaded profile, so the name is awaited first
        // as a sign that data has arrived.
        waitFor(() -> "图图".equals(my.mTvMyName.getText().toString()));
        assertEquals("head/u1.png", tap(R.id.tv_my_score, MyScoreActivity.class).getStringExtra("pic"));
    }

    @Test
    public void theMessagesEntryOpensTheConversationList() {
        Intent conversations = tap(R.id.tv_my_msg, ChatActivity.class);
        // Building the screen from that intent must not finish it straight away.
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, conversations).setup().get();
        assertFalse(screen.isFinishing());
        // No target id extra, so the intent opens the conversation list rather than a single chat.
        assertFalse(conversations.hasExtra("ywim_target_id"));
    }

    @Test
    public void theShareEntryOffersFiveTargets() {
        my.getView().findViewById(R.id.tv_share).performClick();
        // Runs the posted work that shows the dialog and lays out its target list.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView targets = dialog.findViewById(R.id.share_recyclerView);
        assertEquals(5, targets.getChildCount());
        // Target 2 needs a client app that is not installed here, so it reports that in a toast
        // and closes the dialog.
        targets.getChildAt(2).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
