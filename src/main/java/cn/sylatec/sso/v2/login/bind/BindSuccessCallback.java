/*
 * Ends the Weixin bind chain. The OauthBindTask response is stored as the signed-in user, its
 * username and appuid become the session's username and token, and the host activity finishes with
 * 20000.
 */
package cn.sylatec.sso.v2.login.bind;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SafeJsonObject;
import cn.sylatec.sso.v2.SsoAppUser;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindSuccessCallback  implements SsoCallback {

	final AccountBindFragment fragment;

    BindSuccessCallback(AccountBindFragment accountbindfragment)
    {
        fragment = accountbindfragment;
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
            // Step 3 is logged before parsing, so it is recorded even when parsing fails.
            EventTracker.logNicknameEvent(fragment.getHostActivity(), "", fragment.loginType, 3);
            JSONObject tmp = new JSONObject(fragment.extractItems(result.toString()));
            SsoAppUser appUser = new SsoAppUser(tmp);
            fragment.getSession().setUserInfo(appUser);
            fragment.getSession().getAppUserInfo().updateUsername(appUser.readUsername());
            fragment.getSession().setToken(appUser.getAppUid());
            fragment.getHostActivity().finishWithResult(20000);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            // A malformed response still ends the activity, but with 10000 instead of 20000.
            fragment.getHostActivity().finishWithResult(10000);
        }
    }
}
