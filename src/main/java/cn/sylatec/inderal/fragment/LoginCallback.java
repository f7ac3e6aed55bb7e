/*
 * Shows the shared loading dialog while a login runs. On failure it closes the dialog; on success
 * it goes on to sync answer states.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class LoginCallback implements TaskCallback {
	final SettingsFragment fragment;

	LoginCallback(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		if (fragment.progressDialog == null)
			fragment.progressDialog =
					CommonUtils.showLoadingDialog(fragment.getActivity());
	}

	@Override
	public void onResult(Object data) {
		// Unboxing requires data to be a non-null Boolean.
		boolean isSuccess = (Boolean) data;
		if (!isSuccess) {
			if (fragment.progressDialog != null) {
				fragment.progressDialog.dismiss();
				fragment.progressDialog = null;
			}
			return;
		}

		// The loading dialog stays in progressDialog, so a later callback whose onStart checks for
		// null reuses it instead of opening another.
		fragment.syncAnswerStates();
	}
}
