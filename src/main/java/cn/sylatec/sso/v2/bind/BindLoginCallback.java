/*
 * Handles the result of the login that BindRegisterEmailFragment starts after a successful
 * registration. On success it stores the token, user info and account type in the session, then
 * binds the OAuth identity held by the owner. On error it shows the error and leaves the page.
 */
package cn.sylatec.sso.v2.bind;

import org.json.JSONException;
import org.json.JSONObject;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

class BindLoginCallback implements ApiCallback {

    final BindRegisterEmailFragment owner;

    BindLoginCallback(BindRegisterEmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException exception) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
        ErrorMessageToaster.showErrorToastWithDefault(owner.getHostActivity(), exception.getCode(),
                        exception.getMessage());
        // With open type 0 only the top fragment is popped; any other open type finishes the whole
        // host activity.
        if (owner.getHostActivity().getOpenType() == 0) {
            owner.getHostActivity().popTopFragment();
        } else {
            owner.getHostActivity().finish();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
        try {
            SsoManager manager = owner.getSession();
            // A missing token makes getString throw before any session field is set, so the bind
            // is skipped too and the catch shows the generic error -1.
            manager.setToken(response.getString("token"));
            manager.setUserInfo(new SsoUserInfo(response));
            manager.setAccountType(owner.accountType);

            ToastUtils.showLongToast(owner.getHostActivity(), SsoStringIds.loginSuccess);

            // The bind runs only after the session holds the new token. It uses the OAuth values
            // the owner read from its arguments in onViewCreated.
            owner.bindAccount(owner.oauthType, owner.accessToken, owner.openId);

        } catch (JSONException exception) {
            ErrorMessageToaster.showErrorToast(owner.getHostActivity(), -1);
        }
    }
}
