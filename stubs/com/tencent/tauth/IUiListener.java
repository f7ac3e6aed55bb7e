// Stand-in for the QQ connect SDK (Tencent): callback of a sign-in or share request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
