package cn.sylatec.inderal.activity;

import java.util.TimerTask;

/**
 * Ticks once a second on the timer's thread and hands each tick to the screen's handler.
 */
class CountdownTask extends TimerTask {
	final QuestionInfoActivity activity;

	CountdownTask(QuestionInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownHandler.sendEmptyMessage(0);
	}
}
