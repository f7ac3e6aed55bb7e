/*
 * Takes the token from the first bind login and runs AccountLoginTask with it.
 * AccountLoginCallback later reads this object's activity and listener fields.
 */
package cn.sylatec.sso.v2.login.bind;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SafeJsonObject;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.activity.BaseSsoActivity;
import cn.sylatec.sso.v2.config.ToastUtils;

class TokenCallback implements SsoCallback {

	final BaseSsoActivity activity;
	final DialogClickListener listener;


	TokenCallback(DialogClickListener listener, BaseSsoActivity activity)
	{
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onError(ApiException e)
	{
		// Skips the toast when the activity was null at click time or the dialog is no longer
		// added to its activity.
		if(activity != null && listener.dialog.isAdded())
		{
			ToastUtils.showToast(listener.dialog.getHostActivity(), e.getMessage());
		}
	}

	@Override
	public void onSuccess(SafeJsonObject result)
	{
		// A missing token gives null, which is passed on as is.
		String token = result.getStringOrNull("token");
		AccountLoginTask accountLoginTask = new AccountLoginTask(this, token, listener.dialog.getAccountManager(), new AccountLoginCallback(this));
		accountLoginTask.execute(new SsoUserInfo[0]);
	}

}
