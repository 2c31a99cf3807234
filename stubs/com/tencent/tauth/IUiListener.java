// Stand-in for Tencent QQ connect's com.tencent.tauth.IUiListener (result of a QQ request).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
