/*
 * Ends the signed username path after SubmitFormTask succeeds. The stored user is built from the
 * original login response, not from this response.
 */
package cn.sylatec.sso.v2.login.bind;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SafeJsonObject;
import cn.sylatec.sso.v2.SsoAppUser;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.ToastUtils;

import org.json.JSONException;

class LoginResultCallback  implements SsoCallback {

    final AccountBindFragment fragment;
	final String username;

    LoginResultCallback(AccountBindFragment accountbindfragment, String username)
    {
        this.fragment = accountbindfragment;
        this.username = username;
    }

    @Override
    @SuppressWarnings("deprecation")
	public void onError(ApiException e)
    {
        ToastUtils.showToast(fragment.getHostActivity(), e.getMessage());
    }

    @Override
    public void onSuccess(SafeJsonObject result)
    {
        try
        {
            EventTracker.logNicknameEvent(fragment.getHostActivity(), "", fragment. loginType, 3);
            // The response body is not read. The user comes from successMessage, its username is
            // then replaced by the one just set, and the token is the appUid from the arguments.
            SsoAppUser appUser = new SsoAppUser(fragment.successMessage);
            fragment.getSession().setUserInfo(appUser);
            fragment.getSession().getAppUserInfo().updateUsername(username);
            fragment.getSession().setToken(fragment.appUid);
            fragment.getHostActivity().finishWithResult(20000);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            // If successMessage fails to parse, the activity still finishes, but with 10000.
            fragment.getHostActivity().finishWithResult(10000);
        }
    }
}
