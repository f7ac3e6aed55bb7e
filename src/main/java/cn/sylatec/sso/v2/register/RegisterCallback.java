/*
 * Callback for AccountBaseFragment.bindAccount: both outcomes close the loading dialog; errors
 * show a code-based toast and keep the screen open, while success stores any returned token and
 * finishes the host with 20000.
 */
package cn.sylatec.sso.v2.register;

import android.text.TextUtils;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

class RegisterCallback implements ApiCallback {

    final AccountBaseFragment owner;

    RegisterCallback(AccountBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException error) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
        ErrorMessageToaster.showErrorToastWithDefault(owner.getHostActivity(), error.getCode(), error.getMessage());
    }

    @Override
    public void onSuccess(JSONObject object) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
        // An empty or missing token leaves the session's token untouched, but the host is still
        // finished.
        if (!TextUtils.isEmpty(JsonUtils.optStringValue(object, "token"))) {
            owner.getSession().setToken(JsonUtils.optStringValue(object, "token"));
        }
        owner.getHostActivity().finishWithResult(20000);
    }

}
