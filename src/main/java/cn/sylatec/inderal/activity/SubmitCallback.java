package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.R;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

/**
 * Shows a loading dialog while the correction is sent. A sent correction closes the screen; a
 * failed one keeps it open so the text can be sent again.
 */
class SubmitCallback implements TaskCallback {
	final QuestionErrorCorrect activity;

	SubmitCallback(QuestionErrorCorrect activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog2 = new LoadingDialogFragment();
		activity.progressDialog2.show(activity.fragmentManager, "LoadingDialogFragment");
	}

	@Override
	public void onResult(Object result) {
		activity.dismissProgress();
		if (result != null && (Boolean) result) {
			CommonUtils.showShortToast(activity, activity.getString(R.string.correction_submit_success));
			activity.finish();
		} else {
			CommonUtils.showShortToast(activity, activity.getString(R.string.correction_submit_failure));
		}
	}
}
