package cn.sylatec.inderal.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.sylatec.inderal.R;

/**
 * Shows, on the main thread, that the question bank could not be set up; the only button exits.
 */
class ErrorDialogHandler extends Handler {

	final LoadingActivity activity;

	ErrorDialogHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(activity.getString(R.string.net_error_title));
		dialog.setMessage(activity.getString(R.string.loading_unzip_failed));
		dialog.setCancelable(false);
		dialog.setPositiveButton(activity.getString(R.string.controller_exit), new FinishOnClickListener(activity));
		dialog.create().show();
	}
}
