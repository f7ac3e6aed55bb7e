package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

/**
 * Closes the loading screen, and with it the app.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
	final LoadingActivity activity;

	FinishOnClickListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
