// Stand-in for the Alibaba IM SDK's IWxCallback, not the SDK: the callback of IM requests.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
