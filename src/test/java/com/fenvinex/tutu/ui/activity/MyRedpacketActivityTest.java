/*
 * Tests the coupon list, both as browsed and as a picker opened from checkout with type 1 and an
 * order cost. One adapter holds both group header rows and coupon rows. rows flattens each row
 * into a string so the whole list can be compared at once. In picker mode, clicking a coupon whose
 * threshold the cost reaches returns its id and amount and finishes the screen; the other clicks
 * tried leave the screen open.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.mode.RedpacketBean;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyRedpacketActivityTest extends ServerTest {

    /** Each row's texts as shown: a group header, or price | threshold | owner. */
    private static List<String> rows(MyRedpacketActivity activity) {
        ListAdapter adapter = activity.lvRedpacket.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no convert view, so no laid-out list is needed.
            android.view.View row = adapter.getView(i, null, activity.lvRedpacket);
            // A row with the line view is a group header. Coupon rows have the price, threshold
            // and phone views instead.
            TextView line = row.findViewById(R.id.tv_redpacket_line);
            rows.add(line != null ? line.getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_redpacket_price)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_redpacket_price_max)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_redpacket_phone)).getText());
        }
        return rows;
    }

    @Test
    public void listsUsableThenUsedAndExpiredCoupons() {
        AccountTests.signIn();
        MyRedpacketActivity activity = Robolectric.buildActivity(MyRedpacketActivity.class).setup().get();
        // Waiting for the unusable-group header means both groups are in the adapter before the
        // full list is compared.
        waitFor(() -> rows(activity).contains("不可用红包（2）"));
        assertEquals(java.util.Arrays.asList(
                "可用红包（2）",
                "¥5.0|满20.0可用|仅限13800000000使用",
                "¥10.0|满66.0可用|仅限13800000000使用",
                "不可用红包（2）",
                "¥5.0|满20.0可用|仅限13800000000使用",
                "¥20.0|满99.0可用|仅限13800000000使用"), rows(activity));
    }

    /** As a checkout opens it: type 1 and the order's cost. User 1: k1 5/20 and k2 10/66 usable, k3 used, k4 expired. */
    @Test
    public void pickerReturnsOnlyACouponTheCostReaches() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        Intent intent = new Intent().putExtra("type", 1).putExtra("cost", 30.0);
        MyRedpacketActivity picker = Robolectric.buildActivity(MyRedpacketActivity.class, intent).setup().get();
        // Six rows: the two group headers and four coupons.
        waitFor(() -> picker.lvRedpacket.getAdapter().getCount() == 6);
        // Position 3 holds k2, whose threshold of 66 the cost of 30 does not reach.
        assertEquals("k2", ((RedpacketBean) picker.lvRedpacket.getAdapter().getItem(3)).getId());

        // Clicking every other position, headers included, must leave the picker open.
        for (int position : new int[]{0, 2, 3, 4, 5}) {
            picker.lvRedpacket.performItemClick(null, position, position);
        }
        assertFalse(picker.isFinishing());

        // k1 is 5 off at 20, which 30 reaches, so it is returned with its amount as the string
        // "5.0".
        picker.lvRedpacket.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals("k1", shadowOf(picker).getResultIntent().getStringExtra("couponId"));
        assertEquals("5.0", shadowOf(picker).getResultIntent().getStringExtra("money"));
    }
}
