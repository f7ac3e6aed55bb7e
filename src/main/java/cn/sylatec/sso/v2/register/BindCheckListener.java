/*
 * Handles the server's reply to a check on whether a third-party account is already bound, for a
 * LoginFragment host. Both paths first dismiss the loading dialog. If the reply's "bind" flag is
 * true, the session stores the reply's token, a user built from the reply and the host's account
 * type, and the host activity then finishes with result 20000. Otherwise it opens a
 * bind-or-register tab fragment that gets the host's login parameters.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.bind.BindRegisterTabFragment;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

class BindCheckListener implements ApiCallback {

     final LoginFragment host;

     BindCheckListener(LoginFragment host) {
        this.host = host;
    }

    @Override
    public void onError(ApiException error) {
        LoadingDialogFragment.dismissLoading(host.getFragmentManager());
        ToastUtils.showToast(host.getActivity(), SsoStringIds.BIND_CHECK_FAILED);
    }

    @Override
    public void onSuccess(JSONObject result) {
        LoadingDialogFragment.dismissLoading(host.getFragmentManager());
        boolean isBind = JsonUtils.optBoolean(result, "bind");
        if (isBind) {
            try {
                SsoManager session = host.getSession();
                // getString throws if "token" is absent. The catch then shows error toast -1
                // before the user or account type is set, and the activity stays open.
                session.setToken(result.getString("token"));
                session.setUserInfo(new SsoUserInfo(result));
                session.setAccountType(host.accountType);
                host.getHostActivity().finishWithResult(20000);
            } catch (JSONException e) {
                ErrorMessageToaster.showErrorToast(host.getHostActivity(), -1);
            }
            return;
        }
        // Not bound yet: continue with binding or registering the account.
        String uid = host.loginParams.getValue();
        // The platform passed on is always "weixin", whatever the account type. The name and uid
        // come from loginParams as WechatInfoListener filled them.
        host.getHostActivity().addFragment(BindRegisterTabFragment.newInstance(host.accountType, "weixin", host.loginParams.getName(), uid), "BindRegisterFragment");
    }
}
