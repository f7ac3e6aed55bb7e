/*
 * Receives the QQ SDK's authorization result for a LoginFragment host. On completion it reads
 * openid and access_token from the response JSON. It then starts a QqLoginTask, and a
 * QqLoginCallback gets the server's reply. Cancel and error only show a toast.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.config.ToastUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {

     final LoginFragment host;

     QqLoginListener(LoginFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(host.getHostActivity(), SsoStringIds.AUTH_CANCELED);
    }

    @Override
    public void onComplete(Object response) {
        try {
            JSONObject res = new JSONObject(response.toString());
            String openid = res.getString("openid");
            String accessToken = res.getString("access_token");

            new QqLoginTask(this, openid, accessToken, host.getSession(), new QqLoginCallback(this)).execute(new SsoUserInfo[0]);
        } catch (JSONException e) {
            // If a field is missing, the error is only printed. The user sees no toast and no
            // login request starts.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showToast(host.getHostActivity(), host.getString(SsoStringIds.QQ_ERROR_PREFIX) + error.errorMessage);
    }
}
