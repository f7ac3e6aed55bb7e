/*
 * Task callback for ExerciseFragment that receives an exam's question streams. It caches them
 * under the exam's width and records their total item count in the exam. It then saves the exam to
 * the record database and opens the question screen. onStart is empty, so no loading dialog is
 * shown.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

class ExamQuestionsLoadCallback implements TaskCallback {

	final ExerciseFragment fragment;
	
	ExamQuestionsLoadCallback(ExerciseFragment exerciseFragment) {
		fragment = exerciseFragment;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResult(Object obj) {
		List<StreamState> states = (List<StreamState>) obj;
		// A null or empty result does nothing, so no screen opens.
		if (states != null && states.size() > 0) {
			// This is the same key startAction checks in case 0, so a later start with this exam
			// opens the cached questions instead of loading them again.
			MyApplication.cache.put(fragment.exam.width, states);
			// total number of items over all loaded streams
			int pos = 0;
			for (StreamState state : states) {
				pos += state.items.size();
			}
			// Example: streams holding 10 and 15 items give start = 25, and updateExam persists
			// that value.
			fragment.exam.start = pos;
			RecordDatabase.getInstance(fragment.getActivity()).getExamStore().updateExam(fragment.exam);
			
			fragment.openExamQuestions();
		}
	}
	
}
