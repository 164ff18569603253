package com.fenvinex.tutu.wxapi;

import android.content.Intent;

import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.activity.BillPayActivity;
import com.fenvinex.tutu.ui.activity.MyAllBillsActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXPayEntryActivityTest extends ServerTest {

    /** A pay screen opened from the order list, then WeChat's pay result delivered to the entry screen. */
    private BillPayActivity payAndAnswer(int errCode) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        Intent intent = new Intent().putExtra("orderId", "o1").putExtra("money", "28.8").putExtra("type", -1);
        BillPayActivity pay = Robolectric.buildActivity(BillPayActivity.class, intent).setup().get();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        ShadowLooper.idleMainLooper();
        assertTrue(entry.isFinishing());
        return pay;
    }

    @Test
    public void aPaidResultClosesThePayScreenAndOpensTheOrders() {
        BillPayActivity pay = payAndAnswer(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyAllBillsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void aCancelledResultKeepsThePayScreen() {
        BillPayActivity pay = payAndAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败,请重试.", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }
}
