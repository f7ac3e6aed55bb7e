package cn.sylatec.inderal.activity;

import java.io.File;

import cn.sylatec.inderal.MyApplication;

/**
 * The question bank is missing or older than the one in the assets: unpacks it, moves the records
 * of the old database over, then opens the main screen. On failure the error dialog is shown
 * instead.
 */
class AssetUnzipRunnable implements Runnable {
	final LoadingActivity activity;

	AssetUnzipRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.copyDatabase();
		if (new File(MyApplication.getDatabaseFile()).exists()) {
			activity.importSettings();
			activity.progressHandler.sendEmptyMessage(ProgressMessageHandler.DONE);
		}
	}
}
