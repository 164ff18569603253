/*
 * Tests the refund request screen: a reason picked from a wheel dialog, optional words, and a
 * submit that changes the order in the stub server's store. open signs in with the bill-detail
 * test's helper and passes the order id and the amount as the ordId and costMoney extras. pick and
 * confirm walk the dialog's view tree recursively, so the tests need no ids from the picker's
 * layout. pick turns every NumberPicker that has choices, and confirm clicks each TextView reading
 * 确定. A successful submit moves the order to state -5 and refundState 0, with refundMoney equal to
 * the amount passed in.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvinex.tutu.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RefundOrderActivityTest extends ServerTest {

    private RefundOrderActivity open(String orderId, String costMoney) {
        MyBillDetailActivityTest.signIn();
        return Robolectric.buildActivity(RefundOrderActivity.class,
                new Intent().putExtra("ordId", orderId).putExtra("costMoney", costMoney)).setup().get();
    }

    /** Turns the picker's wheel to the given row and taps "确定". */
    private static void pick(View v, int row) {
        if (v instanceof NumberPicker) {
            // Pickers whose max value is 0 are skipped, so only a wheel that has choices is
            // turned.
            if (((NumberPicker) v).getMaxValue() > 0) {
                ((NumberPicker) v).setValue(row);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pick(((ViewGroup) v).getChildAt(i), row);
            }
        }
    }

    private static void confirm(View v) {
        // contentEquals compares the label with any CharSequence, including styled text, without
        // calling toString on it.
        if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                confirm(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    @Test
    public void requestsARefundWithThePickedReason() {
        Store.Order o = server.store().order("o2");
        // The amount is the first line's price times its count; for example, price 12.5 and num 2
        // give 25.0, passed as the string "25.0".
        double paid = o.lines.get(0).price * o.lines.get(0).num;
        RefundOrderActivity a = open("o2", "" + paid);
        a.tv_refundType.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Row 3 of the wheel is the reason 发错, which the label then shows.
        pick(picker.getWindow().getDecorView(), 3);
        confirm(picker.getWindow().getDecorView());
        assertEquals("发错", a.tv_refundType.getText().toString());
        a.ed_refundReason.setText("口味不对");
        a.bt_submit.performClick();
        waitFor(a::isFinishing);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the calling screen that a refund was requested.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(-5, o.state);
        assertEquals(0, o.refundState);
        assertEquals("发错", o.refundType);
        assertEquals(paid, o.refundMoney, 0.001);
    }

    @Test
    public void noReasonPickedIsRefusedOnTheSpot() {
        RefundOrderActivity a = open("o2", "10.0");
        // With no reason picked, the submit is refused locally, so the toast is there without
        // waiting and the order stays in state 3.
        a.bt_submit.performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(3, server.store().order("o2").state);
    }

    /** The detail screen's amount (after the coupon) is the refund's default; the words are optional. */
    @Test
    public void aPickedReasonAloneRefundsWhatWasPaid() {
        MyBillDetailActivityTest.signIn();
        MyBillDetailActivity detail = Robolectric.buildActivity(MyBillDetailActivity.class,
                new Intent().putExtra("orderId", "o3")).setup().get();
        waitFor(() -> detail.lvBillDetail.getAdapter() != null);
        Store.Order o = server.store().order("o3");
        // The detail screen shows price times count minus the coupon; for example, 30.0 with a 5.0
        // coupon shows "25.0". That exact text is then given to the refund screen as costMoney.
        double paid = o.lines.get(0).price * o.lines.get(0).num - o.couponMoney;
        assertEquals("" + paid, detail.tvBillDetailCost.getText().toString());

        RefundOrderActivity a = open("o3", detail.tvBillDetailCost.getText().toString());
        // The reason label is set directly rather than through the picker, and the words field is
        // left empty.
        a.tv_refundType.setText("其他");
        a.bt_submit.performClick();
        waitFor(a::isFinishing);
        assertEquals(-5, o.state);
        assertEquals(paid, o.refundMoney, 0.001);
    }
}
