/*
 * Handles the reply to VerifyCodeFragment's uplink request. It stores the SMS details in the
 * shared ssoData and opens SendSmsFragment with action 1028, which shows them and later checks
 * that the user's message arrived. Failures close the loading dialog and are reported by account
 * type. A success without the needed fields closes the dialog and shows nothing.
 */
package cn.sylatec.sso.v2.register;

import android.text.TextUtils;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

class UplinkCodeCallback implements ApiCallback {

    final VerifyCodeFragment owner;

    UplinkCodeCallback(VerifyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException e) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());

        // Type 1028 shows the raw message; 1024 passes the error code to ErrorMessageToaster;
        // other types see only the dialog close.
        if (owner.accountType == 1028) {
            ToastUtils.showToast(owner.getHostActivity(), e.getMessage());
        } else if (owner.accountType == 1024) {
            ErrorMessageToaster.showErrorToastWithDefault(owner.getHostActivity(), e.getCode(),
                    e.getMessage());
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());

        if (owner.accountType == 1028) {
            JSONObject data = JsonUtils.getJsonObject(response, "data");
            if (data != null) {
                String token = JsonUtils.optStringValue(data, "code");
                String email = JsonUtils.optStringValue(data, "mo_code");
                String password = JsonUtils.optStringValue(data, "mo_no");
                // All three fields must be non-empty. code goes to avatar, which SendSmsFragment
                // sends back with its check; mo_no goes to email, used as the SMS recipient;
                // mo_code goes to token, used as the SMS body.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                    owner.ssoData.setAvatar(token);
                    owner.ssoData.setEmail(password);
                    owner.ssoData.setToken(email);
                    SendSmsFragment fragment = SendSmsFragment.newInstance(
                            owner.accountType,
                            1028,
                            owner.ssoData);
                    owner.getHostActivity().addFragment(fragment, "UplinkNotifyFragment");
                }
            }
        } else if (owner.accountType == 1024) {
            // For 1024 the top-level message becomes the SMS recipient, and the body is the fixed
            // token set below.
            String uid = JsonUtils.optStringValue(response, "message");
            if (!TextUtils.isEmpty(uid)) {
                owner.ssoData.setEmail(uid);
                owner.ssoData.setToken("example");
                // With action 1028, a successful check in SendSmsFragment for type 1024 opens
                // RegisterPhoneNumberFragment.
                SendSmsFragment fragment = SendSmsFragment.newInstance(
                        owner.accountType,
                        1028,
                        owner.ssoData);
                owner.getHostActivity().addFragment(fragment, "UplinkNotifyFragment");
            }
        }
    }
}
