/*
 * Drives the order-detail screen against the stub server, opening one seed order per status. For
 * each status it checks the state text, which buttons show, and where each button leads. Every
 * test writes a token, a user id and a customer-service account into shared preferences before the
 * activity is built. open waits until the detail list has an adapter, so assertions run after the
 * order has been shown. Navigation is checked through the shadow activity's record of started
 * intents; the started screens themselves are never run.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.mobileim.ChatActivity;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyBillDetailActivityTest extends ServerTest {

    /**
     * Shared with MyBillEvaluateTest. It must run before buildActivity, because setup() issues the
     * first request with whatever session is stored at that moment.
     */
    static void signIn() {
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveString(c, "token", "seed-token-1");
        SharedPreferencesUtil.saveString(c, "id", "u0000000000000000000000000000001");
        // The chat intent in opensRefundReviewLogisticsAndCustomerService is later checked for
        // this account name.
        SharedPreferencesUtil.saveString(c, "customerService", "tutu_service");
    }

    /** ButterKnife's click debouncing re-enables clicks from a posted runnable: let it run. */
    private MyBillDetailActivity open(String orderId) {
        signIn();
        // setup() takes the activity through create, start and resume, so the detail request is
        // already under way when this returns.
        MyBillDetailActivity a = Robolectric.buildActivity(MyBillDetailActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        // Returns only once the list has an adapter, so the views asserted afterwards reflect the
        // loaded order, not the empty layout.
        waitFor(() -> a.lvBillDetail.getAdapter() != null);
        return a;
    }

    private static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    @Test
    public void showsTheButtonsOfEachStatusAndCopiesTheOrderNumber() {
        // Each order id used here sits in a different state. Unpaid o1 puts cancel in the title's
        // right slot and shows the pay bar but not the receive bar.
        MyBillDetailActivity unpaid = open("o1");
        assertEquals("等待买家付款", text(unpaid.tvBillDetailState));
        assertEquals("取消订单", text(unpaid.tv_right));
        assertEquals(View.VISIBLE, unpaid.llBillDetailPay.getVisibility());
        assertEquals(View.GONE, unpaid.llBillDetailReceive.getVisibility());

        MyBillDetailActivity paid = open("o2");
        assertEquals("买家已付款", text(paid.tvBillDetailState));
        assertEquals(View.GONE, paid.tvBillDetailReceive.getVisibility());
        assertEquals(View.VISIBLE, paid.tvBillDetailRefund.getVisibility());

        MyBillDetailActivity shipped = open("o3");
        assertEquals("查看物流", text(shipped.tv_right));
        assertEquals("确认收货", text(shipped.tvBillDetailReceive));

        // A finished, unreviewed order turns the receive button into a review button. A reviewed
        // one shows it disabled, so it cannot be reviewed twice.
        assertEquals("评价", text(open("o4").tvBillDetailReceive));
        MyBillDetailActivity reviewed = open("o5");
        assertEquals("已评价", text(reviewed.tvBillDetailReceive));
        assertFalse(reviewed.tvBillDetailReceive.isEnabled());
        assertEquals("申请退款失败", text(open("o8").tvBillDetailState));

        // The expected number is read from the store rather than written out. The label shows it
        // with a prefix, but the clipboard gets the bare number.
        String number = server.store().order("o5").ordNumber;
        assertEquals("订单编号：" + number, text(reviewed.tvBillDetailSerialNumber));
        // Copy also toasts the number, a newline and a fixed suffix.
        reviewed.tvBillDetailCopy.performClick();
        ClipboardManager cm = (ClipboardManager) reviewed.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(number + "\n已复制至剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        MyBillDetailActivity a = open("o1");
        // For an unpaid order the right slot cancels. Success finishes the screen, and the store
        // no longer holds the order at all, not just in a new state.
        a.layout_right.performClick();
        waitFor(a::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().order("o1"));
    }

    @Test
    public void paysIntoThePayScreenAndCloses() {
        MyBillDetailActivity a = open("o1");
        String shown = text(a.tvBillDetailCost);
        // Pay starts BillPayActivity with the order id, the cost string exactly as displayed and
        // type -2, then finishes this screen.
        a.tvBillDetailPay.performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(BillPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o1", pay.getStringExtra("orderId"));
        assertEquals(shown, pay.getStringExtra("money"));
        // The default of 0 makes a missing type fail the check instead of passing by chance.
        assertEquals(-2, pay.getIntExtra("type", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void confirmsReceipt() {
        // o3 is shipped. Confirming receipt moves it to state 10 in the store and finishes the
        // screen.
        MyBillDetailActivity a = open("o3");
        a.tvBillDetailReceive.performClick();
        waitFor(a::isFinishing);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10, server.store().order("o3").state);
    }

    @Test
    public void opensRefundReviewLogisticsAndCustomerService() {
        MyBillDetailActivity shipped = open("o3");
        // Refund is started for a result, unlike the other targets, so it is read with
        // getNextStartedActivityForResult. Its extras use the keys "ordId" and "costMoney".
        shipped.tvBillDetailRefund.performClick();
        Intent refund = shadowOf(shipped).getNextStartedActivityForResult().intent;
        assertEquals(RefundOrderActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("o3", refund.getStringExtra("ordId"));
        assertEquals(text(shipped.tvBillDetailCost), refund.getStringExtra("costMoney"));

        // For a shipped order the same right slot opens logistics instead of cancelling.
        shipped.layout_right.performClick();
        assertEquals(LogisticalActivity.class.getName(), shadowOf(shipped).getNextStartedActivity().getComponent().getClassName());

        // The state label in the first product row opens the chat screen. Its extras are matched
        // only as text, so the test does not depend on the key the account is stored under.
        shipped.lvBillDetail.getChildAt(0).findViewById(R.id.tv_bill_state).performClick();
        Intent chat = shadowOf(shipped).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getExtras().toString().contains("tutu_service"));

        // For a finished order the receive button opens the review screen with the order id.
        MyBillDetailActivity done = open("o4");
        done.tvBillDetailReceive.performClick();
        Intent review = shadowOf(done).getNextStartedActivity();
        assertEquals(MyBillEvaluate.class.getName(), review.getComponent().getClassName());
        assertEquals("o4", review.getStringExtra("orderId"));
    }

    @Test
    public void copyingWithoutLoadedDetailsDoesNothing() {
        signIn();
        // The server goes down before the activity is built, so the details never load. Seeding
        // the clipboard with a known value lets an unchanged clip and the absence of any toast
        // prove the copy did nothing.
        serverDown();
        MyBillDetailActivity a = Robolectric.buildActivity(MyBillDetailActivity.class,
                new Intent().putExtra("orderId", "o5")).setup().get();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, "before"));
        a.tvBillDetailCopy.performClick();
        assertEquals("before", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }
}
