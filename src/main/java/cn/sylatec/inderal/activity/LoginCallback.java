/*
 * Receives the result of a login request started by LoginClickListener. An error shows its message
 * as a toast and leaves the login screen open. On success, the callback stores the user info
 * parsed from the response with the saved account and password, then stores the token and closes
 * the screen.
 */
package cn.sylatec.inderal.activity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;

class LoginCallback implements ApiCallback {
    final LoginClickListener owner;

    LoginCallback(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException e) {
        ToastUtils.showToast(owner.activity.activity, e.getMessage());
    }

    @Override
    public void onSuccess(JSONObject json) {
        owner.activity.ssoClient.setUserInfo(owner.activity.parseUserInfo(json, owner.activity.savedAccount, owner.activity.savedPassword));
        try {
            owner.activity.ssoClient.setToken(json.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.activity.finish();
    }
}
