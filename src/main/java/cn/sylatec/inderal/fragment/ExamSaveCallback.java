/*
 * Receives the question groups loaded for the fragment's current exam, caches them under the
 * exam's width, stores their total item count on the exam, saves it and starts the question page.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

class ExamSaveCallback implements TaskCallback
{
	final ExamListFragment examFragment;

	ExamSaveCallback(ExamListFragment fragment)
	{
		examFragment = fragment;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Object result)
	{
		List<StreamState> questions = (List<StreamState>) result;

		// A null or empty result leaves the cache, the exam and the page unchanged.
		if ((questions != null) && (questions.size() > 0))
		{
			MyApplication.cache.put(examFragment.exam.width, questions);

			int total = 0;
			// start becomes the sum of items across all groups, so groups of 5 and 3 items give 8.
			for (StreamState state : questions)
				total += state.items.size();

			examFragment.exam.start = total;
			RecordDatabase.getInstance(examFragment.getActivity())
					.getExamStore().updateExam(examFragment.exam);
			examFragment.startQuestionPage();
		}
	}
}
