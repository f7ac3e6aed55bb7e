/*
 * Receives the sendUplinkCode result for the phone bind page. A non-empty message moves the flow
 * to the next phone bind step, carrying the owner's passData and OAuth values.
 */
package cn.sylatec.sso.v2.bind;

import android.text.TextUtils;

import org.json.JSONObject;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

class BindPhoneCallback implements ApiCallback {

    final BindRegisterPhoneFragment owner;

    BindPhoneCallback(BindRegisterPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException exception) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
        ErrorMessageToaster.showErrorToastWithDefault(owner.getHostActivity(), exception.getCode(),
                        exception.getMessage());
    }

    @Override
    public void onSuccess(JSONObject response) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
        String welStr = JsonUtils.optStringValue(response, "message");
        // An empty or absent message only dismisses the loading dialog, so the user stays on this
        // page with no toast.
        if (!TextUtils.isEmpty(welStr)) {
            // passData is the owner's object and is handed on to the next fragment. The message is
            // stored in it as the email, with a fixed token string, and the next step is always
            // created with account type 1024, whatever owner.accountType holds.
            owner.passData.setEmail(welStr);
            owner.passData.setToken("dxy");
            owner.getHostActivity().addFragment(
                            BindRegisterPhoneFragment2.newInstance(owner.accountType,
                                            1024, owner.passData, owner.oauthType,
                                            owner.accessToken, owner.openId),
                            "BindUplinkNotifyFragment");
        }
    }
}
