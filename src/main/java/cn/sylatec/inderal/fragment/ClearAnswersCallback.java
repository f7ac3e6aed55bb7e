package cn.sylatec.inderal.fragment;

import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class ClearAnswersCallback implements TaskCallback {
	final SettingsFragment fragment;

	ClearAnswersCallback(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		// Shares the fragment's single progress dialog field with the other callbacks.
		if (fragment.progressDialog == null)
			fragment.progressDialog =
					CommonUtils.showLoadingDialog(fragment.getActivity());
	}

	@Override
	public void onResult(Object data) {
		if (fragment.progressDialog != null)
			fragment.progressDialog.dismiss();
		fragment.progressDialog = null;

		// On failure (null when the server reset fails) the dialog still closes, and no toast is shown.
		boolean isSuccess = Boolean.TRUE.equals(data);
		if (isSuccess) {
			CommonUtils.showShortToast(fragment.getActivity(), "清空答题记录成功");
		}
	}
}
