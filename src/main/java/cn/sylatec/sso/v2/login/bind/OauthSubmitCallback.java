/*
 * Continues the Weixin path once the nick name is added: the whole response text goes to
 * submitOauth, which extracts the bind fields. An error only shows its message.
 */
package cn.sylatec.sso.v2.login.bind;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SafeJsonObject;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.config.ToastUtils;

class OauthSubmitCallback  implements SsoCallback {

	final AccountBindFragment fragment;

    OauthSubmitCallback(AccountBindFragment accountbindfragment)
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
        fragment.submitOauth(result.toString());
    }
}
