package com.fenvinex.tutu.wxapi;

import android.content.Context;
import android.content.Intent;

import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.activity.LoginActivity;
import com.fenvinex.tutu.ui.activity.MyTaskActivity;
import com.fenvinex.tutu.ui.activity.SettingActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXEntryActivityTest extends ServerTest {

    /** WeChat's answer as the SDK hands it to the entry screen. */
    private WXEntryActivity answer(BaseResp resp) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        return entry;
    }

    private static SendAuth.Resp auth(String tag) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = tag;
        resp.code = "wx-code";
        resp.openId = "wx-open-1";
        return resp;
    }

    private static SendMessageToWX.Resp share(String tag, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = tag;
        return resp;
    }

    @Test
    public void anAgreedLoginRestartsTheLoginScreenWithTheOpenId() {
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WXEntryActivity entry = answer(auth("tutu_wx_login"));
        assertTrue(old.isFinishing());
        Intent login = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("wx-code", login.getStringExtra("wxLoginCode"));
        assertEquals("wx-open-1", login.getStringExtra("openId"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void bindingAnswersGoBackToSettingsOrTasks() {
        WXEntryActivity entry = answer(auth("tutu_wx_binding"));
        Intent setting = shadowOf(entry).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("wx-open-1", setting.getStringExtra("openId"));

        entry = answer(auth("tutu_wx_binding-1"));
        assertEquals(MyTaskActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMomentsShareCreditsTheDayTask() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveString(app, "token", "seed-token-1");
        WXEntryActivity entry = answer(share("tutu_wx_share_Timeline", BaseResp.ErrCode.ERR_OK));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyTaskActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> server.store().userByPhone("13800000000").dayTasks.contains(4));
    }

    @Test
    public void refusalsAndFailuresCloseTheEntryScreen() {
        assertTrue(answer(share("tutu_wx_share", BaseResp.ErrCode.ERR_OK)).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp denied = auth("tutu_wx_login");
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(answer(denied).isFinishing());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(answer(share("tutu_wx_share", BaseResp.ErrCode.ERR_USER_CANCEL)).isFinishing());
        assertTrue(answer(share("tutu_wx_share", BaseResp.ErrCode.ERR_SENT_FAILED)).isFinishing());
    }
}
