/*
 * Receives the WeChat token reply and copies its access_token and openid into the host's login
 * parameters. It then puts a new OAuthRequester on the host and asks it to check that token for
 * "weixin", with the host's third-party callback.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.oauth.OAuthRequester;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

class WechatInfoListener implements ApiCallback {

     final LoginFragment host;

     WechatInfoListener(LoginFragment host) {
        this.host = host;
    }

    @Override
    public void onError(ApiException error) {
        LoadingDialogFragment.dismissLoading(host.getFragmentManager());
        ToastUtils.showToast(host.getActivity(), error.getMessage());
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Unlike onError, this path leaves the loading dialog open. The name holds the token and
        // the value holds the open id, which BindCheckListener later reads as the uid.
        host.loginParams.setName(JsonUtils.optStringValue(result, "access_token"));
        host.loginParams.setValue(JsonUtils.optStringValue(result, "openid"));
        host.loginResultHandler = new OAuthRequester(host.getSession());
        host.loginResultHandler.validateAccessToken(host.thirdPartyCallback, "weixin", host.loginParams.getName(), host.loginParams.getValue());
    }
}
