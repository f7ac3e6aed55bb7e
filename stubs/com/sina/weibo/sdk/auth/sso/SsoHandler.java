// Stand-in for the Weibo SDK: sign-in through the Weibo client. The client is never installed
// here, so authorize reports "not installed" to its listener and no result comes back.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException(WeiboException.NOT_INSTALLED));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
