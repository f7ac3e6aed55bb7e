/*
 * Handles the server's reply to a Weibo login that WeiboLoginTask started. If the reply's username
 * is empty, it opens an account-bind fragment. That fragment gets the whole reply and a signature
 * made from the reply's signKey and appuid, a new 32-character nonce and a timestamp in seconds.
 * Otherwise the reply becomes the session user, its appuid becomes the token, and the host
 * activity finishes with result 20000. Failures to read JSON are printed and shown as a toast.
 */
package cn.sylatec.sso.v2.register;

import android.text.TextUtils;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SafeJsonObject;
import cn.sylatec.sso.v2.SsoAppUser;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.login.bind.AccountBindFragment;
import cn.sylatec.sso.v2.config.SignUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.config.ValidationUtils;

import org.json.JSONException;

class WeiboLoginCallback implements SsoCallback {

     final WeiboLoginListener listener;

     WeiboLoginCallback(WeiboLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ApiException error) {
        // Only the message is shown here. WeiboLoginTask.deliverResult dismisses the loading
        // dialog.
        ToastUtils.showToast(listener.host.getHostActivity(), error.getMessage());
    }

    @Override
    public void onSuccess(SafeJsonObject data) {
        try {
            // Without a username the user is first asked to add one.
            if (TextUtils.isEmpty(data.getString("username"))) {
                String signKey = data.getString("signKey");
                String appUid = data.getString("appuid");
                String nonce = ValidationUtils.randomCode(32);
                // The timestamp is in whole seconds, as text. For example, 1234567 ms / 1000 gives
                // "1234". The same value goes into the signature and the fragment.
                String timeStamp = (new StringBuilder()).append(System.currentTimeMillis() / 1000L).toString();
                String signature = SignUtils.sign(signKey, appUid, nonce, timeStamp);
                // The nonce, timestamp and signature passed here must be the same values that were
                // signed above.
                AccountBindFragment fragment = AccountBindFragment.newInstance(listener.host.oauthType,
                        appUid, timeStamp, nonce, signature, data.toString());
                listener.host.getHostActivity().replaceFragment(fragment, "DoctorAddUsernameFragment");
            } else {
                // The token stored is the "appuid" value from the reply. It is read before the
                // user is stored, so a missing one stores nothing.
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
