/*
 * Receives the username-check result and picks the bind request. Weixin logins go to submitWeixin
 * and all others to submitUsername, both with the checked name.
 */
package cn.sylatec.sso.v2.login.bind;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SafeJsonObject;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.config.ToastUtils;

class BindResultCallback implements SsoCallback {

    final AccountBindFragment fragment;
    final String username;


    BindResultCallback(AccountBindFragment accountbindfragment, String username)
    {
        this.fragment = accountbindfragment;
        this.username = username;
    }

    @Override
    @SuppressWarnings("deprecation")
	public void onError(ApiException e)
    {
        // A failed check only shows its message, and the user stays on the form.
        ToastUtils.showToast(fragment.getHostActivity(), e.getMessage());
    }

    @Override
    public void onSuccess(SafeJsonObject result)
    {
        if(fragment.loginType.equals("oauthtype_weixin"))
        {
            fragment.submitWeixin(username);
        } else
        {
            fragment.submitUsername(username);
        }
    }
}
