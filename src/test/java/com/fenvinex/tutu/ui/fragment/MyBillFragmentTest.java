/*
 * Exercises the bill list tabs of the all-bills screen against the stub server: per-tab loading,
 * paging through the list footer, row buttons, row taps and failed loads. open saves a token,
 * starts the screen on the given tab and idles the main looper for 200 ms. tab then finds each
 * page fragment by the tag its pager adapter gives it, and rows unwraps the list's header-aware
 * adapter to the bill adapter. moreUnpaidOrders edits the shared store before the screen loads, so
 * every page is served from the changed data.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.activity.BillPayActivity;
import com.fenvinex.tutu.ui.activity.MyAllBillsActivity;
import com.fenvinex.tutu.ui.activity.MyAllBillsCustomerServiceActivity;
import com.fenvinex.tutu.ui.activity.MyBillDetailActivity;
import com.fenvinex.tutu.ui.activity.MyBillEvaluate;
import com.fenvinex.tutu.ui.adapter.MyBillsListViewBaseAdapter;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyBillFragmentTest extends ServerTest {

    private MyAllBillsActivity open(int tab) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        MyAllBillsActivity a = Robolectric.buildActivity(MyAllBillsActivity.class, new Intent().putExtra("type", tab)).setup().get();
        // Lets posted work run so the pager has created its page fragments before tab looks them
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return a;
    }

    private static MyBillFragment tab(MyAllBillsActivity a, int index) {
        // Relies on the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter
        // gives its pages; the result is null for a page the pager has not created.
        return (MyBillFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.all_bills_viewpager + ":" + index);
    }

    private static MyBillsListViewBaseAdapter rows(MyBillFragment f) {
        // The list wraps the bill adapter in a HeaderViewListAdapter because of its pull header
        // and load footer, so positions passed to the unwrapped adapter carry no header offset.
        return (MyBillsListViewBaseAdapter) ((HeaderViewListAdapter) f.lvBill.getAdapter()).getWrappedAdapter();
    }

    private static String ids(MyBillFragment f) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows(f).getCount(); i++) {
            ids.add(rows(f).getItem(i).getId());
        }
        return ids.toString();
    }

    private static void settle(MyBillFragment f) {
        // A gone header means any refresh has ended; requiring rows as well keeps a still-empty
        // list from counting as settled.
        waitFor(() -> f.lvBill.findViewById(R.id.xlistview_header).getVisibility() == View.GONE && rows(f).getCount() > 0);
    }

    @Test
    public void showsTheOrdersOfEachTab() {
        MyAllBillsActivity a = open(2);
        assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(R.id.all_bills_viewpager)).getCurrentItem());
        // The all tab lists o8 down to o1, newest first, and tabs 1 to 4 each hold exactly one
        // seeded order.
        String[] expected = {"[o8, o7, o6, o5, o4, o3, o2, o1]", "[o1]", "[o2]", "[o3]", "[o4]"};
        for (int i = 0; i < 5; i++) {
            MyBillFragment f = tab(a, i);
            // Each tab loads on its own, so each is awaited before its ids are compared.
            waitFor(() -> rows(f).getCount() > 0);
            assertEquals(expected[i], ids(f));
        }
        a.layout_right.performClick();    // "售后订单"
        assertEquals(MyAllBillsCustomerServiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Eleven more unpaid orders of user 1, older than o1: the 待付款 tab then has two pages. */
    private static void moreUnpaidOrders() {
        Store store = server.store();
        Store.Order seed = store.order("o1");
        for (int i = 0; i < 11; i++) {
            Store.Order o = new Store.Order();
            // createTime steps down from one below o1's, so extra0 is the newest of the eleven and
            // extra10 the oldest, all older than o1.
            o.id = "extra" + i; o.userId = seed.userId; o.ordNumber = "9" + i; o.createTime = seed.createTime - 1 - i;
            // The same lines list object as o1 is assigned, so both orders share it.
            o.lines = seed.lines;
            store.orders.add(o);
        }
    }

    @Test
    public void pagesThroughManyOrders() {
        moreUnpaidOrders();
        // With 12 unpaid orders (o1 plus eleven extras) the first page shows 10, the footer adds
        // the last 2, and a further tap leaves 12 since nothing remains.
        MyBillFragment f = tab(open(1), 1);
        waitFor(() -> rows(f).getCount() == 10);
        f.lvBill.findViewById(R.id.xlistview_footer).performClick();
        waitFor(() -> rows(f).getCount() == 12);
        // Makes the last tap with no load in progress, so the unchanged count shows there was
        // nothing more to fetch.
        settle(f);
        f.lvBill.findViewById(R.id.xlistview_footer).performClick();
        assertEquals(12, rows(f).getCount());
    }

    @Test
    public void rowButtonsPayConfirmAndReview() {
        // o1 gets a second line from another product and a coupon of 5 before the screen loads, so
        // its payable amount covers both.
        Store.Order unpaid = server.store().order("o1");    // two stores and a coupon
        Store.OrderLine other = new Store.OrderLine();
        other.orderProId = "op1b"; other.productId = "p0000000000000000000000000000004"; other.tasteId = "t6"; other.num = 1; other.price = 39;
        unpaid.lines.add(other);
        unpaid.couponMoney = 5;
        MyAllBillsActivity a = open(0);
        MyBillFragment all = tab(a, 0);
        waitFor(() -> rows(all).getCount() == 8);

        // The second argument is the row position: o1 is the last of the eight newest-first rows,
        // at 7.
        all.clickButton(0, 7);    // o1, unpaid: "付款"
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(BillPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o1", pay.getStringExtra("orderId"));
        View row = rows(all).getView(7, null, all.lvBill);
        // The amount sent to payment must equal the cost drawn on the row, with the currency sign
        // added in front.
        assertEquals(((TextView) row.findViewById(R.id.tv_bill_cost)).getText().toString(), "¥" + pay.getStringExtra("money"));
        // 62.8 already reflects the added line of 39 and the coupon of 5 on top of o1's seeded
        // lines.
        assertEquals(62.8, Double.parseDouble(pay.getStringExtra("money")), 0.001);
        assertEquals(-1, pay.getIntExtra("type", 0));

        all.clickButton(10, 4);   // o4, received and not reviewed: "评价"
        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(MyBillEvaluate.class.getName(), review.getComponent().getClassName());
        assertEquals("o4", review.getStringExtra("orderId"));

        all.clickButton(5, 5);    // o3, shipped: "确认收货"
        waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming receipt is checked in the store: o3's state must now read 10.
        assertEquals(10, server.store().order("o3").state);
    }

    @Test
    public void tappingARowOpensThatOrder() {
        MyAllBillsActivity a = open(0);
        MyBillFragment all = tab(a, 0);
        waitFor(() -> rows(all).getCount() == 8);
        // Positions given to performItemClick include the header views, so the first bill row sits
        // at the header count.
        int first = all.lvBill.getHeaderViewsCount();
        all.lvBill.performItemClick(all.lvBill.getAdapter().getView(first, null, all.lvBill), first, first);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        // o8 is the newest order, hence the first row.
        assertEquals("o8", detail.getStringExtra("orderId"));
    }

    @Test
    public void aFailedRefreshOrLoadMoreStopsAndSaysSo() {
        moreUnpaidOrders();
        MyAllBillsActivity a = open(1);
        MyBillFragment f = tab(a, 1);
        // Also waits for the neighbouring tabs, which the pager loads alongside tab 1, so that
        // every load begun with the server up has finished before it goes down.
        waitFor(() -> rows(f).getCount() == 10 && rows(tab(a, 0)).getCount() > 0 && rows(tab(a, 2)).getCount() > 0);
        View header = f.lvBill.findViewById(R.id.xlistview_header);
        TextView footer = f.lvBill.findViewById(R.id.xlistview_footer);
        serverDown();
        f.lvBill.startRefresh();
        waitFor(() -> header.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());

        // Clears the refresh failure's toast so the wait below can only match the load-more one.
        ShadowToast.reset();
        footer.performClick();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed load-more the footer is back to its idle prompt and the ten rows
        // already shown are kept.
        assertEquals("点击或上拉加载更多", footer.getText().toString());
        assertEquals(10, rows(f).getCount());
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        moreUnpaidOrders();
        MyAllBillsActivity a = open(1);
        MyBillFragment f = tab(a, 1);
        waitFor(() -> rows(f).getCount() == 10 && rows(tab(a, 0)).getCount() > 0 && rows(tab(a, 2)).getCount() > 0);
        TextView footer = f.lvBill.findViewById(R.id.xlistview_footer);
        serverDown();
        footer.performClick();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));

        serverBack();
        moreUnpaidOrders();
        // The second tap must fetch the next page again after the failed attempt, bringing the
        // list to 12.
        footer.performClick();
        waitFor(() -> rows(f).getCount() == 12);
        assertEquals("extra10", rows(f).getItem(11).getId());
    }
}
