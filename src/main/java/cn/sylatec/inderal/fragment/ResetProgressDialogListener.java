/*
 * "Continue" button of ExerciseFragment's trial dialog. It sets the trial count to 0 and clears
 * all stored exams, then retries the random start.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.database.RecordDatabase;

class ResetProgressDialogListener implements DialogInterface.OnClickListener {

	final ExerciseFragment fragment;
	
	ResetProgressDialogListener(ExerciseFragment exerciseFragment) {
		fragment = exerciseFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Resetting first matters: with a count of 0, startRandomExercise takes the trial-fetch
		// path for a logged-out user instead of showing the dialog again.
		MyApplication.userManager.setTrialCount(0);
		RecordDatabase.getInstance(fragment.getActivity()).getExamStore().clearExams();
		fragment.startRandomExercise();
	}

}
