/*
 * Holds process-wide state: onCreate stores the application context, initializes LitePal, then
 * creates the WeChat open SDK API object with WEIXINAPPID and registers it, before any other code
 * reads these static fields.
 */
package com.fenvinex.tutu;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.litepal.LitePal;

public class MyApplication extends Application {
    public static String WEIXINAPPID = "YOUR_WX_APP_ID";
    public static String WEIXINAPP_Secret = "YOUR_WX_APP_SECRET";
    /**
     * Null until onCreate has run; it is set once per process.
     */
    public static IWXAPI mWxApi;
    //社区、个人中心是否需要刷新
    public static boolean communityRefresh;
    public static boolean personalRefresh;
    public static int searchCount;

    /**
     * getContext returns null until onCreate has run, and the chat helpers in this document check
     * for that.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(this);
        mWxApi = WXAPIFactory.createWXAPI(this, WEIXINAPPID, true);
        mWxApi.registerApp(WEIXINAPPID);
    }

    public static Context getContext() {
        return context;
    }
}
