/*
 * Receives the Weibo SDK's authorization result for a LoginFragment host. If the parsed token has
 * a valid session, it starts a WeiboLoginTask with the token's uid and value, and a
 * WeiboLoginCallback gets the server's reply. If the session is not valid, it shows a failure
 * toast. Cancel and SDK exceptions only show a toast.
 */
package cn.sylatec.sso.v2.register;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.config.ToastUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener {

     final LoginFragment host;

     WeiboLoginListener(LoginFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(host.getHostActivity(), SsoStringIds.AUTH_CANCELED);
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            new WeiboLoginTask(this, accessToken.getUid(), accessToken.getToken(), host.getSession(), new WeiboLoginCallback(this)).execute(new SsoUserInfo[0]);
        } else {
            String message = host.getString(SsoStringIds.WEIBO_AUTH_FAILED);
            String code = values.getString("code");
            // The error code is added only when the bundle has a non-empty "code". For example,
            // code "x1" gives the failure text, then the code prefix, then "x1".
            if (!TextUtils.isEmpty(code))
                message = message + host.getString(SsoStringIds.ERROR_CODE_PREFIX) + code;
            ToastUtils.showToast(host.getHostActivity(), message);
        }
    }

    @Override
    public void onWeiboException(WeiboException error) {
        String message = host.getString(SsoStringIds.WEIBO_ERROR_PREFIX) + error.getMessage();
        ToastUtils.showToast(host.getHostActivity(), message);
    }
}
