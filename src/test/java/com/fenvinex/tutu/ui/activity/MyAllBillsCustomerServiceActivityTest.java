/*
 * Robolectric tests of the after-sales order list. After signing in, each test waits for the
 * MyBillsListViewBaseAdapter wrapped inside the list's header adapter to fill from the stub
 * server, then compares order ids through ids. One test checks that a pull-to-refresh keeps the
 * same three orders without duplicating them and that a row click opens the order detail. The
 * other checks that a refresh with the server down stops, shows the failure toast and keeps the
 * rows already shown.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.jsonbean.GetOrderListBean;
import com.fenvinex.tutu.ui.adapter.MyBillsListViewBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyAllBillsCustomerServiceActivityTest extends ServerTest {

    /**
     * Keeps the adapter's order, so the result compares as a string such as "[o8, o7, o6]".
     */
    static List<String> ids(MyBillsListViewBaseAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (GetOrderListBean.DataBean.OrdersBean o : adapter.getOrdersDatas()) {
            ids.add(o.getId());
        }
        return ids;
    }

    @Test
    public void listsRefundOrdersAndKeepsThemOnceAfterARefresh() {
        MyBillDetailActivityTest.signIn();
        MyAllBillsCustomerServiceActivity a = Robolectric.buildActivity(MyAllBillsCustomerServiceActivity.class).setup().get();
        // The list wraps its adapter to add header and footer views, so the data adapter is
        // unwrapped to read orders.
        MyBillsListViewBaseAdapter adapter = (MyBillsListViewBaseAdapter)
                ((HeaderViewListAdapter) a.lvCustomerService.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() > 0);
        assertEquals("[o8, o7, o6]", ids(adapter).toString());

        a.lvCustomerService.startRefresh();
        View header = a.lvCustomerService.findViewById(R.id.xlistview_header);
        // The header hiding marks the end of the refresh; the ids being unchanged shows the rows
        // were replaced, not appended.
        waitFor(() -> header.getVisibility() == View.GONE);
        assertEquals("[o8, o7, o6]", ids(adapter).toString());

        // Index 1 is zero-based into the orders, so it opens o7, the second id.
        a.click(1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o7", detail.getStringExtra("orderId"));
    }

    @Test
    public void aFailedRefreshStopsAndSaysSo() {
        MyBillDetailActivityTest.signIn();
        MyAllBillsCustomerServiceActivity a = Robolectric.buildActivity(MyAllBillsCustomerServiceActivity.class).setup().get();
        MyBillsListViewBaseAdapter adapter = (MyBillsListViewBaseAdapter)
                ((HeaderViewListAdapter) a.lvCustomerService.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() == 3);
        serverDown();
        a.lvCustomerService.startRefresh();
        View header = a.lvCustomerService.findViewById(R.id.xlistview_header);
        waitFor(() -> header.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        // After the failed refresh, the previously loaded orders are still shown.
        assertEquals("[o8, o7, o6]", ids(adapter).toString());
    }
}
