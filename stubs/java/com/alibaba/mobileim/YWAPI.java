// Stand-in for the Alibaba IM SDK's YWAPI, not the SDK: keeps the application context and hands out one YWIMKit per user and app key.
package com.alibaba.mobileim;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

    private static final Map<String, YWIMKit> kits = new HashMap<>();
    private static Context context;

    /** Must run before a kit builds an intent; the app key is not checked here. */
    public static synchronized void init(Context ctx, String appKey) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("YWAPI.init(Context, String) has not been called");
        }
        return context;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = userId + "\n" + appKey;
        YWIMKit kit = kits.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            kits.put(key, kit);
        }
        return kit;
    }
}
