/*
 * Runs the second login step with the token from TokenCallback. The logging-in loading dialog is
 * shown on the bind dialog's fragment manager from the start until the result has been delivered.
 */
package cn.sylatec.sso.v2.login.bind;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.request.DxyLoginRequest;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

 class AccountLoginTask extends DxyLoginRequest {

	final TokenCallback parent;


	AccountLoginTask(TokenCallback tokencallback, String s, SsoManager manager, SsoCallback callback)
	{
		super(s, manager, callback);
		parent = tokencallback;
	}

	@Override
	protected void deliverResult(Boolean success)
	{
		// The loading dialog is dismissed after the superclass delivery returns, whatever the
		// result.
		super.deliverResult(success);
		LoadingDialogFragment.dismissLoading(parent.listener.dialog.getFragmentManager());
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		// The background result goes straight to deliverResult, so it must be a Boolean.
		deliverResult((Boolean)obj);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		String s = parent.listener.dialog.getString(SsoStringIds.loggingIn);
		LoadingDialogFragment.showLoading(s, parent.listener.dialog.getFragmentManager());
	}
}
