/*
 * Runs the first bind login with the email and phone collected by DialogClickListener. The
 * logging-in loading dialog stays on the bind dialog's fragment manager until the result reaches
 * TokenCallback.
 */
package cn.sylatec.sso.v2.login.bind;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.request.LoginRequest;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

class PostBindTask extends LoginRequest {

	final DialogClickListener parent;
	
	PostBindTask(DialogClickListener dialogclicklistener, SsoManager manager, SsoCallback callback, SsoUserInfo info)
	{
		super(manager, callback, info);
		parent = dialogclicklistener;
	}

	@Override
	protected void deliverResult(Boolean success)
	{
		super.deliverResult(success);
		// Dismissed after delivery, whatever the result.
		LoadingDialogFragment.dismissLoading(parent.dialog.getFragmentManager());
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		deliverResult((Boolean)obj);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		String s = parent.dialog.getString(SsoStringIds.loggingIn);
		LoadingDialogFragment.showLoading(s, parent.dialog.getFragmentManager());
	}

}
