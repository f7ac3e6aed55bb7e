/*
 * Drives the logout task's UI: onStart shows a loading dialog stored on the activity, and onResult
 * closes it, then either clears the SSO session and storage path and finishes the activity, or
 * shows a failure toast.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

/**
 * Logout task callback.
 */
class LogoutCallback implements TaskCallback {

	final InActiveActivity activity;

	LogoutCallback(InActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog = CommonUtils.showLoadingDialog(activity.activity);
	}

	@Override
	public void onResult(Object result) {
		// The null check covers a result that arrives without onStart having stored a dialog.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// The result must be a Boolean or null; any other type throws ClassCastException here, and
		// null counts as failure.
		Boolean succ = (Boolean) result;
		if (succ != null && succ) {
			// Logout.
			MyApplication.ssoClient.setUserInfo(null);
			MyApplication.ssoClient.setToken("");
			MyApplication.storagePath = "";
			CommonUtils.showShortToast(activity.context, activity.getString(R.string.logout_succ));
			activity.activity.finish();
		} else {
			CommonUtils.showShortToast(activity.context, activity.getString(R.string.logout_fail));
		}
	}

}
