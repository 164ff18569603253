// Stand-in for the Alibaba IM SDK's profile callback, not the SDK: the app tells the kit how a user is shown, answering callback.onSuccess(IYWContact).
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWContactProfileCallback {

    void onFetchContactInfo(String userId, String appKey, IWxCallback callback);
}
