package cn.sylatec.inderal.activity;

import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

/**
 * Receives the favourite questions of a category (type 1) and shows them from the position the
 * screen was opened at.
 */
class QuestionInfoLoader implements TaskCallback {
	final QuestionInfoActivity activity;

	QuestionInfoLoader(QuestionInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResult(Object result) {
		// An empty result leaves the screen without pages.
		if (result != null && ((List) result).size() > 0) {
			activity.questions = (List) result;
			activity.setupPager();
			activity.updateProgress();
		}
	}
}
