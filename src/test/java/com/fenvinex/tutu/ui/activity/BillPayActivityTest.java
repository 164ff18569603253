/*
 * Opens the pay screen for seeded user 1's orders and drives the Alipay and WeChat paths. o1 is
 * unpaid, with state 0, and o2 is not. The server refuses o2 before any payment starts.
 * PayTask.paidForTests decides whether an Alipay call reports success. It is static, so the @After
 * resets it to keep the next test on the failing path.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillPayActivityTest extends ServerTest {

    @After
    public void unpaid() {
        PayTask.paidForTests = false;
    }

    /** As the order list (type -1) or the order detail (type -2) opens it. User 1's o1 is unpaid. */
    static BillPayActivity open(String orderId, int type) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("money", "28.8").putExtra("type", type);
        return Robolectric.buildActivity(BillPayActivity.class, intent).setup().get();
    }

    @Test
    public void alipayStandInLeavesTheOrderUnpaid() {
        BillPayActivity pay = open("o1", -1);
        // With no payment method ticked, submit does nothing, so there is no toast.
        pay.findViewById(R.id.tv_pay_bill_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());

        pay.findViewById(R.id.cb_pay_bill_with_ali).performClick();
        pay.findViewById(R.id.tv_pay_bill_submit).performClick();
        // A failed Alipay result keeps the screen open and leaves the order at state 0.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(0, server.store().order("o1").state);
    }

    @Test
    public void alipayPaidFromTheOrderDetailOpensTheOrders() {
        PayTask.paidForTests = true;
        BillPayActivity pay = open("o1", -2);
        pay.findViewById(R.id.cb_pay_bill_with_ali).performClick();
        pay.findViewById(R.id.tv_pay_bill_submit).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // After payment from the detail screen, the orders list is opened on tab type 2 and the
        // pay screen closes.
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyAllBillsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void alipayPaidFromTheOrderListReplacesTheList() {
        PayTask.paidForTests = true;
        // A list opened first stands for the one the user came from. After payment it must be
        // finished, so that only the newly started list remains.
        MyAllBillsActivity list = Robolectric.buildActivity(MyAllBillsActivity.class).setup().get();
        BillPayActivity pay = open("o1", -1);
        pay.findViewById(R.id.cb_pay_bill_with_ali).performClick();
        pay.findViewById(R.id.tv_pay_bill_submit).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(list.isFinishing());
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyAllBillsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anOrderNoLongerUnpaidIsRefused() {
        BillPayActivity pay = open("o2", -1);
        pay.findViewById(R.id.cb_pay_bill_with_ali).performClick();
        pay.findViewById(R.id.tv_pay_bill_submit).performClick();
        // The refusal comes from the server's order state check, with no payment attempted.
        waitFor(() -> "订单不是待付款状态".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wechatWithoutTheAppPaysNothing() {
        BillPayActivity pay = open("o1", -1);
        // Ticking WeChat after Alipay switches the choice, so the WeChat path is the one taken.
        pay.findViewById(R.id.cb_pay_bill_with_ali).performClick();
        pay.findViewById(R.id.cb_pay_bill_with_wechat).performClick();
        pay.findViewById(R.id.tv_pay_bill_submit).performClick();
        // The pay request reached the WeChat SDK, which refuses it: no WeChat app here.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // A refused WeChat request starts nothing, shows no toast and leaves the order unpaid.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(0, server.store().order("o1").state);
    }

    @Test
    public void wechatForAnOrderNoLongerUnpaidIsRefused() {
        BillPayActivity pay = open("o2", -1);
        // WeChat is checked against the server too: the refusal toast appears and the screen
        // stays.
        pay.findViewById(R.id.cb_pay_bill_with_wechat).performClick();
        pay.findViewById(R.id.tv_pay_bill_submit).performClick();
        waitFor(() -> "订单不是待付款状态".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }
}
