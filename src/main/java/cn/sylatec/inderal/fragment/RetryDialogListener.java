/*
 * "Retry" button of ExerciseFragment's exam-in-progress dialog. It clears that exam's stored
 * records and cached streams, then starts a new random exercise.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

	final ExerciseFragment fragment;
	
	RetryDialogListener(ExerciseFragment exerciseFragment) {
		fragment = exerciseFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.clearExamProgress();
		fragment.startRandomExercise();
	}
	
}
