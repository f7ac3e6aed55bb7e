/*
 * Handles the reply to VerifyCodeFragment's resend request. It closes the loading dialog and
 * reports failures by account type. On success it may store a token, then starts the countdown and
 * confirms the send. The resend button stays enabled while the request runs; only startCountdown
 * disables it.
 */
package cn.sylatec.sso.v2.register;

import android.text.TextUtils;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

/**
 * Handles the result of sendRetrieveCode. The resend countdown restarts only after a successful
 * send.
 */
class VerifyCodeCallback2 implements ApiCallback {

    final VerifyCodeFragment owner;

    VerifyCodeCallback2(VerifyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException e) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());

        // Type 1028 shows the raw message; 1024 goes through ErrorMessageToaster with the code;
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

        // Only 1024 needs a non-empty message in the reply, and it becomes ssoData's nickname;
        // other types start the countdown without reading the reply.
        if (owner.accountType == 1024) {
            String token = JsonUtils.optString(response, "message", null);
            if (TextUtils.isEmpty(token)) {
                ToastUtils.showToast(owner.getHostActivity(), SsoStringIds.sso_msg_send_code_failed);
                // Returning here skips the countdown, so the resend button stays usable for
                // another try.
                return;
            }

            owner.ssoData.setNickname(token);
        }

        owner.startCountdown();
        ToastUtils.showToast(owner.getHostActivity(), SsoStringIds.sso_msg_code_sent);
    }
}
