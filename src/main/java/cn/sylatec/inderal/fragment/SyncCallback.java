/*
 * Closes the shared loading dialog when a sync task finishes. On success it clears the local
 * settings, pulls the remote records and shows a success toast.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class SyncCallback implements TaskCallback {
	final SettingsFragment fragment;

	SyncCallback(SettingsFragment fragment) {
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
		if (fragment.progressDialog != null)
			fragment.progressDialog.dismiss();
		fragment.progressDialog = null;

		// Unboxing requires data to be a non-null Boolean; false only closes the dialog.
		boolean isSuccess = (Boolean) data;
		if (isSuccess) {
			// Local settings are cleared before syncRemoteRecords runs.
			MyApplication.settings.clear();
			fragment.syncRemoteRecords();
			CommonUtils.showShortToast(fragment.getActivity(), "同步成功");
		}
	}
}
