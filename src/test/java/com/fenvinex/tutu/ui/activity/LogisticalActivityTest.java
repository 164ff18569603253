/*
 * Robolectric tests that sign in through MyBillDetailActivityTest.signIn, open the shipment list
 * against the stub server from ServerTest, and follow one shipment into its tracking screen. Both
 * screens fill their lists only after the server answers, so each test polls with waitFor before
 * it asserts. The tracking screen is built from the Intent the list started. This checks both the
 * extras the list sends and what the tracking screen shows from them, ending with the dial Intent
 * that a trace containing a phone number produces.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LogisticalActivityTest extends ServerTest {

    @Test
    public void listsShipmentsAndOpensTheTracking() {
        MyBillDetailActivityTest.signIn();
        LogisticalActivity list = Robolectric.buildActivity(LogisticalActivity.class).setup().get();
        // The count is taken from the list itself, so it includes the wrapping views; reaching 4
        // means both shipments have loaded.
        waitFor(() -> list.lvLogistical.getCount() == 4);    // header, two shipments, footer
        // newest first: l2 (order o4) then l1 (order o3)
        View row = list.lvLogistical.getAdapter().getView(2, null, list.lvLogistical);
        assertEquals("运单编号：SF1234567890", ((TextView) row.findViewById(R.id.tv_logistical_serial)).getText().toString());
        // The position passed counts the header, the same index used to build the row above.
        list.lvLogistical.performItemClick(row, 2, 2);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CheckLogisticalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("l1", open.getStringExtra("logisticsId"));
        // The picture extra is derived from the store: the first picture of the product on the
        // first line of order o3, the order behind l1.
        assertEquals(server.store().product(server.store().order("o3").lines.get(0).productId).pics.get(0), open.getStringExtra("proPic"));

        // Building the tracking screen from the captured Intent makes it load exactly what the
        // list asked for.
        CheckLogisticalActivity track = Robolectric.buildActivity(CheckLogisticalActivity.class, open).setup().get();
        waitFor(() -> track.lvLogisticalInfo.getAdapter().getCount() == 2);
        assertEquals("承运来源：顺丰速运", track.tvLogisticalName.getText().toString());
        assertEquals("在途中", track.tvLogisticalStatus.getText().toString());
        assertEquals("运单编号：SF1234567890", track.tvLogisticalSerial.getText().toString());
        ListAdapter traces = track.lvLogisticalInfo.getAdapter();
        TextView newest = traces.getView(0, null, track.lvLogisticalInfo).findViewById(R.id.tv_check_logistical_status);
        assertEquals("【杭州】派送中，快递员电话13700000000", newest.getText().toString());
        // The click goes to the status text, not the row; the number in the dial Intent is the one
        // embedded in that trace text.
        newest.performClick();
        Intent dial = shadowOf(track).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000000", dial.getDataString());
    }

    @Test
    public void aRowReusedForATraceWithoutANumberDialsNothing() {
        MyBillDetailActivityTest.signIn();
        CheckLogisticalActivity track = Robolectric.buildActivity(CheckLogisticalActivity.class,
                new Intent().putExtra("logisticsId", "l1")).setup().get();
        waitFor(() -> track.lvLogisticalInfo.getAdapter().getCount() == 2);
        ListAdapter traces = track.lvLogisticalInfo.getAdapter();
        View row = traces.getView(0, null, track.lvLogisticalInfo);    // the one with a number
        // The view made for the trace with a number is passed back as the recycled view for the
        // trace without one, so any dial behaviour left on it from position 0 would show up here.
        row = traces.getView(1, row, track.lvLogisticalInfo);
        TextView status = row.findViewById(R.id.tv_check_logistical_status);
        assertEquals("【昆明】已揽收", status.getText().toString());
        status.performClick();
        // No started activity means the recycled view no longer dials.
        assertNull(shadowOf(track).getNextStartedActivity());
    }

    @Test
    public void aFailedRefreshStopsAndSaysSo() {
        MyBillDetailActivityTest.signIn();
        LogisticalActivity list = Robolectric.buildActivity(LogisticalActivity.class).setup().get();
        waitFor(() -> list.lvLogistical.getCount() == 4);
        // The header is looked up before the refresh so the test can watch it hide again.
        View header = list.lvLogistical.findViewById(R.id.xlistview_header);
        serverDown();
        list.lvLogistical.startRefresh();
        // The header returns to GONE when the refresh ends, even though the request failed.
        waitFor(() -> header.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }
}
