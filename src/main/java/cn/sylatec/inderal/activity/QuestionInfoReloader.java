package cn.sylatec.inderal.activity;

import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

/**
 * Receives the wrongly answered questions of a category (type 2) and shows them from the position
 * the screen was opened at.
 */
class QuestionInfoReloader implements TaskCallback {
	final QuestionInfoActivity activity;

	QuestionInfoReloader(QuestionInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResult(Object result) {
		if (result != null && ((List) result).size() > 0) {
			activity.questions = (List) result;
			activity.setupPager();
			activity.updateProgress();
		}
	}
}
