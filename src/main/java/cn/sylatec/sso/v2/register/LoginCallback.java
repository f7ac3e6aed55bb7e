/*
 * Callback for AccountBaseFragment.requestLogin: on success it stores the token, user info and
 * account type in the session, shows a success toast and finishes the host with 20000; on failure
 * it shows a code-based toast and then leaves the login flow.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ApiCallback {

    final AccountBaseFragment owner;

    LoginCallback(AccountBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException error) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
        ErrorMessageToaster.showErrorToastWithDefault(owner.getHostActivity(), error.getCode(), error.getMessage());
        // With open type 0 only the top fragment is popped; any other open type closes the whole
        // activity.
        if (owner.getHostActivity().getOpenType() == 0) {
            owner.getHostActivity().popTopFragment();
        } else {
            owner.getHostActivity().finish();
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
        try {
            SsoManager session = owner.getSession();
            // getString throws when "token" is missing, so nothing is stored and the screen stays
            // open after the generic toast for -1.
            session.setToken(data.getString("token"));
            SsoUserInfo user = new SsoUserInfo(data);
            session.setUserInfo(user);
            session.setAccountType(owner.accountType);
            ToastUtils.showToast(owner.getHostActivity(), SsoStringIds.login_success);
            owner.getHostActivity().finishWithResult(20000);
        } catch (JSONException e1) {
            ErrorMessageToaster.showErrorToast(owner.getHostActivity(), -1);
        }
    }

}
