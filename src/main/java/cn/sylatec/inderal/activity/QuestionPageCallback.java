package cn.sylatec.inderal.activity;

import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

/**
 * Receives the questions of a chapter (type 6) and shows them from the first question.
 */
class QuestionPageCallback implements TaskCallback {
	final QuestionInfoActivity activity;

	QuestionPageCallback(QuestionInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResult(Object result) {
		if (result != null && ((List) result).size() > 0) {
			activity.questions = (List) result;
			activity.position = 0;
			activity.setupPager();
			activity.updateProgress();
		}
	}
}
