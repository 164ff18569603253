// Stand-in for the Alibaba IM SDK's IYWLoginService, not the SDK: logs a kit's user in to the (absent) chat service.
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {

    void login(YWLoginParam param, IWxCallback callback);
}
