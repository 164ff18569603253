/*
 * Drives the single-product order screen against the stub server from ServerTest. A saved token
 * signs user 1 in, and the intent carries the extras the product details screen sends.
 * Asynchronous results are checked through conditions handed to waitFor. The first test walks
 * through quantity, coupon choice and submission, then reads the created order and the stock back
 * from server.store(). The second checks that the quantity buttons leave the count and the screen
 * intact when the product id is not the seeded one.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCommitBillActivityTest extends ServerTest {

    /**
     * Reads a TextView's current text; the cast throws if the id names another kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Buy now as the product details start it: 宁波汤圆 黑芝麻, quantity 2, stock given as 3. */
    @Test
    public void buysOneProductWithAQuantityAndACoupon() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        Intent intent = new Intent().putExtra("tasteId", "t5").putExtra("num", "2").putExtra("inventoryNum", "3")
                .putExtra("productId", "p0000000000000000000000000000003");
        ShoppingCommitBillActivity bill = Robolectric.buildActivity(ShoppingCommitBillActivity.class, intent).setup().get();
        // Both the coupon count and the default address come back asynchronously, so the price
        // checks wait for them first.
        waitFor(() -> text(bill, R.id.tv_red_packet).equals("1张可用") && text(bill, R.id.tv_address).contains("文三路1号"));
        assertEquals("共1件商品", text(bill, R.id.tv_commit_bill_num));
        // Two units at 25.0 give a unit price of 12.5, which the later totals rely on.
        assertEquals("￥25.0", text(bill, R.id.tv_commit_bill_price));
        bill.findViewById(R.id.bt_num_add).performClick();
        bill.findViewById(R.id.bt_num_add).performClick();
        assertEquals("3", text(bill, R.id.tv_count));
        // Three units: 3 × 12.5 = 37.5.
        assertEquals("￥37.5", text(bill, R.id.tv_commit_bill_price));

        bill.findViewById(R.id.ll_red_packet).performClick();
        Intent toCoupons = shadowOf(bill).getNextStartedActivity();
        MyRedpacketActivity coupons = Robolectric.buildActivity(MyRedpacketActivity.class, toCoupons).setup().get();
        waitFor(() -> coupons.lvRedpacket.getAdapter().getCount() == 6);
        // Position 1 is the coupon the order later records as k1, worth 5.0.
        coupons.lvRedpacket.performItemClick(null, 1, 1);
        // The two activities are built separately, so the coupon screen's result code and intent
        // are passed back to the bill explicitly.
        shadowOf(bill).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("-￥5.0", text(bill, R.id.tv_red_packet));
        // 37.5 − 5.0 = 32.5, shown here without the currency sign the pre-coupon total carried.
        assertEquals("32.5", text(bill, R.id.tv_commit_bill_price));

        bill.findViewById(R.id.tv_commit_bill_submit).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Success opens the order detail screen with the new order id, which is then used to look
        // the order up in the stub store.
        Intent detail = shadowOf(bill).getNextStartedActivity();
        assertEquals(MyBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        Store.Order order = server.store().order(detail.getStringExtra("orderId"));
        assertEquals(3, order.lines.get(0).num);
        assertEquals("k1", order.couponId);
        // The stock asserted is the store's value after the order, not the inventory extra of 3
        // passed in the intent.
        assertEquals(57, server.store().product("p0000000000000000000000000000003").tastes.get(0).inventoryNum);
    }

    @Test
    public void quantityButtonsWaitForTheProduct() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        Intent intent = new Intent().putExtra("tasteId", "t5").putExtra("num", "2").putExtra("inventoryNum", "3")
                .putExtra("productId", "p-gone");
        ShoppingCommitBillActivity bill = Robolectric.buildActivity(ShoppingCommitBillActivity.class, intent).setup().get();
        // Only the address is awaited; with this product id the test does not wait for a coupon
        // count.
        waitFor(() -> text(bill, R.id.tv_address).contains("文三路1号"));
        bill.findViewById(R.id.bt_num_add).performClick();
        bill.findViewById(R.id.bt_num_decrease).performClick();
        // One add and one decrease must leave the starting quantity of 2, and the screen must stay
        // open.
        assertEquals("2", text(bill, R.id.tv_count));
        assertFalse(bill.isFinishing());
    }
}
