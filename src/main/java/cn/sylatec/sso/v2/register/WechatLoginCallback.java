package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SafeJsonObject;
import cn.sylatec.sso.v2.SsoAppUser;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.login.bind.AccountBindFragment;
import cn.sylatec.sso.v2.config.ToastUtils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a WeChat login after host.extractItems has reworked the body.
 */
class WechatLoginCallback implements SsoCallback {

     final WechatAuthListener listener;

     WechatLoginCallback(WechatAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ApiException error) {
        ToastUtils.showToast(listener.host.getHostActivity(), error.getMessage());
    }

    @Override
    public void onSuccess(SafeJsonObject result) {
        try {
            // extractItems must return a JSON object string; otherwise JSONException is printed
            // and its message is shown to the user.
            JSONObject data = new JSONObject(listener.host.extractItems(result.toString()));
            String unionId = "";
            if (data.has("unique_id") && data != null) {
                unionId = data.getString("unique_id");
            }
            // A non-empty "unique_id" means the account still needs binding. The bind screen gets
            // empty signing fields because none are computed in this flow.
            if (!TextUtils.isEmpty(unionId)) {
                AccountBindFragment fragment = AccountBindFragment.newInstance(listener.host.oauthType, "", "", "", "", data.toString());
                listener.host.getHostActivity().replaceFragment(fragment, "DoctorAddUsernameFragment");
            } else {
                // A missing "appuid" throws before the app user is stored, so the activity
                // is not finished.
                String appUid = data.getString("appuid");
                SsoAppUser user = new SsoAppUser(data);
                listener.host.getSession().setUserInfo(user);
                listener.host.getSession().setToken(appUid);
                listener.host.getHostActivity().finishWithResult(20000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(listener.host.getHostActivity(), e.getMessage());
        }
    }
}
