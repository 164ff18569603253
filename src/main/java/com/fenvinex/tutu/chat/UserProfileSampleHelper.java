/*
 * Registers one profile callback on the shared IM kit that resolves a chat user's display name and
 * avatar. A user whose id matches the saved customerService id gets a fixed name and an empty
 * avatar. Any other user is looked up in an in-memory cache first; on a miss, the forum user
 * detail request runs with the saved token, and its result is cached and handed to the IM
 * callback. initProfileCallback should run once the kit exists for the right user, because
 * getIMKit otherwise builds one from the saved id.
 */
package com.fenvinex.tutu.chat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.jsonbean.UserInfomationBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 告诉 IM 每个聊天对象的昵称和头像：客服直接显示"客服"，其他用户从社区用户资料接口取，取到后缓存。
 */
public class UserProfileSampleHelper {

    // 头像图片地址前缀，和用户资料页相同
    private static final String HEAD_HOST = "http://oss.example/";

    /**
     * Caches contacts by user id for the life of the process; nothing here removes or refreshes
     * entries, and every access locks on the map itself.
     */
    private static final Map<String, IYWContact> sContacts = new HashMap<>();

    public static void initProfileCallback() {
        LoginSampleHelper.getInstance().getIMKit().setContactProfileCallback(new IYWContactProfileCallback() {
            @Override
            public void onFetchContactInfo(final String userId, final String appKey, final IWxCallback callback) {
                Context context = MyApplication.getContext();
                // Checked before the cache, so the customer-service contact is never stored in it.
                if (userId.equals(SharedPreferencesUtil.getString(context, "customerService", ""))) {
                    callback.onSuccess(new Contact(userId, appKey, "客服", ""));
                    return;
                }
                IYWContact cached;
                synchronized (sContacts) {
                    cached = sContacts.get(userId);
                }
                // Two lookups for the same uncached id both go to the network, and the later
                // response overwrites the earlier cache entry.
                if (cached != null) {
                    callback.onSuccess(cached);
                    return;
                }
                String token = SharedPreferencesUtil.getString(context, "token", "");
                ApiServiceFactory.getInstance().getForumUserDateil(token, userId, new Subscriber<UserInfomationBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(-1, e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfomationBean body) {
                        // Only code "1" with data present counts as success; anything else reports
                        // -1 with the server message.
                        if (!"1".equals(body.getCode()) || body.getData() == null) {
                            callback.onError(-1, body.getMsg());
                            return;
                        }
                        String head = body.getData().getUserHead();
                        IYWContact contact = new Contact(userId, appKey, body.getData().getUserName(),
                                TextUtils.isEmpty(head) ? "" : HEAD_HOST + head);
                        synchronized (sContacts) {
                            sContacts.put(userId, contact);
                        }
                        callback.onSuccess(contact);
                    }
                });
            }
        });
    }

    /**
     * Immutable value that the IM callback receives; one instance is shared by every lookup that
     * hits the cache.
     */
    private static class Contact implements IYWContact {
        private final String userId;
        private final String appKey;
        private final String showName;
        private final String avatarPath;

        Contact(String userId, String appKey, String showName, String avatarPath) {
            this.userId = userId;
            this.appKey = appKey;
            this.showName = showName;
            this.avatarPath = avatarPath;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getAppKey() {
            return appKey;
        }

        @Override
        public String getShowName() {
            return showName;
        }

        @Override
        public String getAvatarPath() {
            return avatarPath;
        }
    }
}
