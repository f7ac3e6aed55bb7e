package cn.sylatec.inderal.activity;

/**
 * The question bank is current: shows the splash for a moment, then opens the main screen.
 */
class SplashRunnable implements Runnable {
	final LoadingActivity activity;

	SplashRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sleepQuietly(1500);
		activity.progressHandler.sendEmptyMessage(ProgressMessageHandler.DONE);
	}
}
