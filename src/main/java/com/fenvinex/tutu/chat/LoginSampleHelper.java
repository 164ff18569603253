/*
 * Keeps one IM kit for the whole process inside a singleton. login_Sample and getIMKit both create
 * the kit lazily through initIMKit, and callers such as the profile and notification setup get
 * that same instance back. The kit is tied to the userId it was built with, and only another
 * initIMKit call replaces it.
 */
package com.fenvinex.tutu.chat;

import android.content.Context;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.login.YWLoginParam;
import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

/**
 * 聊天(IM)登录帮助类：持有当前用户的 YWIMKit，会话列表和单聊页面都从它取 Intent。
 */
public class LoginSampleHelper {

    // IM 应用的 appKey
    public static final String APP_KEY = "YOUR_IM_APP_KEY";

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final LoginSampleHelper sInstance = new LoginSampleHelper();

    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    /**
     * 为 userId 建立(或取回)IM kit，每次登录前调用
     */
    public void initIMKit(String userId, String appKey) {
        Context context = MyApplication.getContext();
        if (context != null) {
            // SDK init is skipped when the application context is not yet set, but the kit is
            // still requested.
            YWAPI.init(context, appKey);
        }
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    /**
     * 登录 IM，结果通过 callback 返回
     */
    public void login_Sample(String userId, String password, IWxCallback callback) {
        // An existing kit is reused as is, even if it was built for a different userId, so call
        // initIMKit first to switch users.
        if (mIMKit == null) {
            initIMKit(userId, APP_KEY);
        }
        IYWLoginService loginService = mIMKit.getLoginService();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, password);
        loginService.login(loginParam, callback);
    }

    /**
     * 从不返回 null：还没初始化时用已保存的用户 id 建一个 kit，会话页面照样可以打开
     */
    public YWIMKit getIMKit() {
        if (mIMKit == null) {
            Context context = MyApplication.getContext();
            // With no context or no saved id, the kit is built for an empty user id.
            String userId = context == null ? "" : SharedPreferencesUtil.getString(context, "id", "");
            initIMKit(userId, APP_KEY);
        }
        return mIMKit;
    }
}
