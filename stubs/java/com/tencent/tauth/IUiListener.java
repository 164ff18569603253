// Stand-in for the QQ SDK's IUiListener, not the SDK: the callback of QQ login and share requests.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
