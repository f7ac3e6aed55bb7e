package cn.sylatec.inderal.activity;

import android.os.Handler;
import android.os.Message;

import cn.sylatec.inderal.R;

/**
 * Shows the set-up progress on the main thread: -3 unpacking with the percentage in obj, -4
 * moving the old records; DONE opens the main screen.
 */
class ProgressMessageHandler extends Handler {

	static final int DONE = 1;

	final LoadingActivity activity;

	ProgressMessageHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case -3:
				if (activity.statusText != null) {
					activity.statusText.setText(activity.getString(R.string.loading_unzip_progress, msg.obj));
				}
				break;
			case -4:
				if (activity.statusText != null) {
					activity.statusText.setText(activity.getString(R.string.loading_import_records));
				}
				break;
			case DONE:
				activity.startMainActivity();
				break;
			default:
				break;
		}
	}
}
