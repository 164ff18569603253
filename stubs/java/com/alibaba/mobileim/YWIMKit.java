// Stand-in for the Alibaba IM SDK's YWIMKit, not the SDK: there is no chat service here; login succeeds for any non-empty user id and both chat intents open the plain ChatActivity.
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.login.YWLoginParam;

import java.util.ArrayList;
import java.util.List;

public class YWIMKit {

    private final String userId;
    private final String appKey;
    private volatile boolean loggedIn;
    private String appName = "";
    private IYWContactProfileCallback profileCallback;
    /** Users this kit opened a chat with, newest first. */
    private final List<String> conversations = new ArrayList<>();

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public IYWLoginService getLoginService() {
        return new IYWLoginService() {
            @Override
            public void login(YWLoginParam param, IWxCallback callback) {
                if (param == null || param.getUserId() == null || param.getUserId().length() == 0) {
                    if (callback != null) {
                        callback.onError(-1, "userId is empty");
                    }
                    return;
                }
                loggedIn = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    boolean isLoggedIn() {
        return loggedIn;
    }

    /** Name shown with IM notices; here it titles the conversation screen. */
    public void setAppName(String appName) {
        this.appName = appName == null ? "" : appName;
    }

    String getAppName() {
        return appName;
    }

    public void setContactProfileCallback(IYWContactProfileCallback callback) {
        profileCallback = callback;
    }

    IYWContactProfileCallback getContactProfileCallback() {
        return profileCallback;
    }

    public Intent getConversationActivityIntent() {
        Intent intent = new Intent(appContext(), ChatActivity.class);
        putKit(intent);
        return intent;
    }

    public Intent getChattingActivityIntent(String targetUserId, String targetAppKey) {
        Intent intent = new Intent(appContext(), ChatActivity.class);
        putKit(intent);
        intent.putExtra(ChatActivity.EXTRA_TARGET_ID, targetUserId == null ? "" : targetUserId);
        intent.putExtra(ChatActivity.EXTRA_TARGET_APP_KEY, targetAppKey == null ? appKey : targetAppKey);
        return intent;
    }

    synchronized void addConversation(String targetUserId) {
        conversations.remove(targetUserId);
        conversations.add(0, targetUserId);
    }

    synchronized List<String> getConversations() {
        return new ArrayList<>(conversations);
    }

    private void putKit(Intent intent) {
        intent.putExtra(ChatActivity.EXTRA_KIT_USER_ID, userId);
        intent.putExtra(ChatActivity.EXTRA_KIT_APP_KEY, appKey);
    }

    private static Context appContext() {
        return YWAPI.getContext();
    }
}
