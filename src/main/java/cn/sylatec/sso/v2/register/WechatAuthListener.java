/*
 * Receives the WeChat authorization result for a LoginFragment host and branches on the host's
 * account type. For 1028 it sends the returned code and state to the server through a
 * WechatLoginTask. For 1024 it passes the code to the host's loginWithPassword. Cancel and error
 * only show a toast.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.oauth.wechat.AuthCallback;

import java.util.HashMap;

class WechatAuthListener implements AuthCallback {

     final LoginFragment host;

     WechatAuthListener(LoginFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel(int authFlag) {
        ToastUtils.showToast(host.getHostActivity(), SsoStringIds.WECHAT_AUTH_CANCELED);
    }

    @Override
    public void onError(int authFlag, int error) {
        ToastUtils.showToast(host.getHostActivity(), SsoStringIds.WECHAT_AUTH_FAILED);
    }

    @Override
    public void onSuccess(int authFlag, HashMap data) {
        // The success toast shows before the branch. It still shows when data is null or when the
        // account type is neither 1028 nor 1024, and then nothing else happens.
        ToastUtils.showToast(host.getHostActivity(), SsoStringIds.WECHAT_AUTH_SUCCEEDED);
        switch (host.accountType) {
            case 1028:
                if (data != null) {
                    String code = (String) data.get("sso_wx_oauth_code_key");
                    String state = (String) data.get("state");
                    new WechatLoginTask(this, host.getSession(), code, state, new WechatLoginCallback(this)).execute(new SsoUserInfo[0]);
                }
                break;
            case 1024:
                if (data != null) {
                    host.loginWithPassword((String) data.get("sso_wx_oauth_code_key"));
                }
                break;
        }
    }
}
