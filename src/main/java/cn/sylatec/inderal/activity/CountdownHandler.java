package cn.sylatec.inderal.activity;

import android.os.Handler;
import android.os.Message;

import cn.sylatec.inderal.http.AppUtils;

/**
 * Counts the exam's remaining time (exam.suffix, in milliseconds) down by one second per tick. When
 * it runs out the exam is marked as timed out and updateProgress ends it. An exam with no time
 * left at the start is not timed.
 */
class CountdownHandler extends Handler {
	final QuestionInfoActivity activity;

	CountdownHandler(QuestionInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.exam == null || activity.examMode) {
			return;
		}
		long left = Long.parseLong(activity.exam.suffix);
		if (left <= 0) {
			return;
		}
		left -= 1000;
		if (left <= 0) {
			left = 0;
		}
		activity.exam.suffix = String.valueOf(left);
		if (activity.timeText != null) {
			activity.timeText.setText(AppUtils.formatDuration(left));
		}
		if (left == 0) {
			activity.examMode = true;
			activity.updateProgress();
		}
	}
}
