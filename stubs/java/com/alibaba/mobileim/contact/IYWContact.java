// Stand-in for the Alibaba IM SDK's IYWContact, not the SDK: how a chat partner is shown.
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getUserId();

    String getAppKey();

    String getShowName();

    String getAvatarPath();
}
