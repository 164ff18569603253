package com.fenvinex.tutu.ui.activity;

import android.content.Intent;

import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.mode.RedpacketBean;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyRedpacketActivityTest extends ServerTest {

    /** As a checkout opens it: type 1 and the order's cost. User 1: k1 5/20 and k2 10/66 usable, k3 used, k4 expired. */
    @Test
    public void pickerReturnsOnlyACouponTheCostReaches() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        Intent intent = new Intent().putExtra("type", 1).putExtra("cost", 30.0);
        MyRedpacketActivity picker = Robolectric.buildActivity(MyRedpacketActivity.class, intent).setup().get();
        waitFor(() -> picker.lvRedpacket.getAdapter().getCount() == 6);
        assertEquals("k2", ((RedpacketBean) picker.lvRedpacket.getAdapter().getItem(3)).getId());

        for (int position : new int[]{0, 2, 3, 4, 5}) {
            picker.lvRedpacket.performItemClick(null, position, position);
        }
        assertFalse(picker.isFinishing());

        picker.lvRedpacket.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals("k1", shadowOf(picker).getResultIntent().getStringExtra("couponId"));
        assertEquals("5.0", shadowOf(picker).getResultIntent().getStringExtra("money"));
    }
}
