package cn.sylatec.sso.v2.login.bind;

import android.text.TextUtils;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SafeJsonObject;
import cn.sylatec.sso.v2.SsoAppUser;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.config.ToastUtils;

import org.json.JSONException;

/**
 * Finishes the dialog login. An account with an empty username goes to the add-username screen,
 * and any other account finishes right away.
 */
class AccountLoginCallback  implements SsoCallback {

	final TokenCallback parent;
	
	AccountLoginCallback(TokenCallback tokencallback)
	{
		parent = tokencallback;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onError(ApiException e)
	{
		if(parent.activity != null && parent.listener.dialog.isAdded())
		{
			ToastUtils.showToast(parent.listener.dialog.getHostActivity(), e.getMessage());
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onSuccess(SafeJsonObject result)
	{
		try
		{
			// No username yet: open the add-username screen with a signed request
			if(TextUtils.isEmpty(result.getString("username")))
			{
				String signkey = result.getString("signKey");
				String appuid = result.getString("appuid");
				// The signature covers the appuid, a 32-character nonce and a timestamp in
				// seconds. For example, 1234567890123 ms gives "1234567890".
				String nonceStr = cn.sylatec.sso.v2.config.ValidationUtils.randomCode(32);
				long ts = System.currentTimeMillis();
				String timestamp = (new StringBuilder()).append("").append(ts / 1000L).toString();
				String appsign = cn.sylatec.sso.v2.config.SignUtils.sign(signkey, appuid, nonceStr, timestamp);
				// The dialog is dismissed before the screen is replaced. The full response is
				// passed on as successMessage.
				parent.listener.dialog.dismiss();
				if(parent.activity != null && parent.listener.dialog.isAdded())
				{
					AccountBindFragment fragment = AccountBindFragment.newInstance(parent.listener.dialog.loginType, appuid, timestamp, nonceStr, appsign, result.toString());
					parent.activity.replaceFragment(fragment, "DoctorAddUsernameFragment");
				}
			} else
			{
				// The token is set from appuid in this response; it is read before the user is
				// stored, so a missing one stores nothing.
				String appuid = result.getString("appuid");
				SsoAppUser appUser = new SsoAppUser(result);
				parent.listener.dialog.getAccountManager().setUserInfo(appUser);
				parent.listener.dialog.getAccountManager().setToken(appuid);
				if(parent.activity != null && parent.listener.dialog.isAdded())
				{
					parent.listener.dialog.getHostActivity().finishWithResult(20000);
				}
			}
		}
		catch(JSONException e)
		{
			// A missing field ends the flow with its message, and the dialog stays open.
			e.printStackTrace();
			if(parent.activity != null && parent.listener.dialog.isAdded())
			{
				ToastUtils.showToast(parent.listener.dialog.getHostActivity(), e.getMessage());
			}
		}
	}
}
