/*
 * Covers the cart checkout screen, which receives the cart's lines as a list extra. open builds
 * that list from user 1's seeded cart line, signs in with a saved token and starts the activity.
 * It waits for the default address and, when the line is checked, for the coupon count. The tests
 * choose an address and a coupon on their own screens and feed the results back, then submit and
 * read the resulting order from the stub store. They also check that a submission with nothing
 * checked is refused and that a total is displayed rounded.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.mode.CartListBean;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCommitBillsActivityTest extends ServerTest {

    /** The cart screen's extra: user 1's seeded line (小笼包 鲜肉 ×2 under 知味观), checked or not. */
    private ShoppingCommitBillsActivity open(boolean checked) {
        // Two units is the quantity the seeded cart line holds.
        return open(checked, 2);
    }

    private ShoppingCommitBillsActivity open(boolean checked, int num) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        ArrayList<CartListBean> cartList = new ArrayList<>();
        // The first entry carries only the brand fields, with empty product fields; the second is
        // the product line itself, at 19.9 per unit for num units.
        cartList.add(new CartListBean(true, false, checked, false, "知味观", "brand.png", "b1", "", "", "", 0, "", 0, 0, "", "", 0, "", 0));
        cartList.add(new CartListBean(false, false, checked, false, "知味观", "brand.png", "b1", "p0000000000000000000000000000002", "pic.png", "0",
                19.9, "小笼包", 25, num, "cart1", "鲜肉", 1, "t3", 100));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCommitBillsActivity.class).putExtra("cartList", cartList);
        ShoppingCommitBillsActivity bill = Robolectric.buildActivity(ShoppingCommitBillsActivity.class, intent).setup().get();
        // With nothing checked, the test does not wait for the coupon count.
        waitFor(() -> text(bill, R.id.tv_address).contains("文三路1号") && (!checked || text(bill, R.id.tv_red_packet).equals("1张可用")));
        return bill;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void takesTheChosenAddressAndCouponIntoTheOrder() {
        ShoppingCommitBillsActivity bill = open(true);

        bill.findViewById(R.id.ll_shopping_address).performClick();
        Intent toAddresses = shadowOf(bill).getNextStartedActivity();
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, toAddresses).setup().get();
        waitFor(() -> choose.mLvAddress.getAdapter().getCount() == 2);
        // The second row's own view is clicked rather than the list item, selecting the Shanghai
        // address.
        choose.mLvAddress.getAdapter().getView(1, null, choose.mLvAddress).performClick();
        shadowOf(bill).receiveResult(toAddresses, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The new address is applied asynchronously, so the test waits for its street before
        // moving on.
        waitFor(() -> text(bill, R.id.tv_address).contains("南京东路2号"));

        bill.findViewById(R.id.ll_red_packet).performClick();
        Intent toCoupons = shadowOf(bill).getNextStartedActivity();
        MyRedpacketActivity coupons = Robolectric.buildActivity(MyRedpacketActivity.class, toCoupons).setup().get();
        waitFor(() -> coupons.lvRedpacket.getAdapter().getCount() == 6);
        coupons.lvRedpacket.performItemClick(null, 1, 1);
        shadowOf(bill).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("-￥5.0", text(bill, R.id.tv_red_packet));
        // Two units at 19.9 make 39.8; less the 5.0 coupon, this is 34.8.
        assertEquals("34.8", text(bill, R.id.tv_commit_bill_price));

        bill.findViewById(R.id.tv_commit_bill_submit).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = server.store().order(shadowOf(bill).getNextStartedActivity().getStringExtra("orderId"));
        // The order stores the chosen address as province, city, district and street joined
        // without separators.
        assertEquals("上海市上海市黄浦区南京东路2号", order.recAddress);
        assertEquals("k1", order.couponId);
        assertEquals(5.0, order.couponMoney, 0);
    }

    @Test
    public void noCheckedLineIsRefusedWithoutACrash() {
        ShoppingCommitBillsActivity bill = open(false);
        // Unchecked lines are not counted, so the summary shows zero items.
        assertEquals("共0件商品", text(bill, R.id.tv_commit_bill_num));
        bill.findViewById(R.id.tv_commit_bill_submit).performClick();
        // The refusal comes as a two-line toast, and the screen stays open.
        waitFor(() -> "提交失败\n请选择商品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bill.isFinishing());
    }

    @Test
    public void totalsAreShownToTheCent() {
        ShoppingCommitBillsActivity bill = open(true, 3);
        // 19.9 × 3 as a Java double is 59.699999999999996, so both fields must round for display
        // to read 59.7.
        assertEquals("59.7", text(bill, R.id.tv_commit_bill_price));
        assertEquals("￥59.7", text(bill, R.id.tv_pay_money));
    }
}
