/*
 * Positive-button handler of ExamInfoListActivity's reset dialog; confirming runs resetExam, which
 * clears the exam's records and returns it to the unstarted state.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

class ExamResetConfirmListener implements DialogInterface.OnClickListener {
	final ExamInfoListActivity activity;

	ExamResetConfirmListener(ExamInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.resetExam();
	}
}
