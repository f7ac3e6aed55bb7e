/*
 * Positive-button handler of ExamButtonClickListener's dialog for submitting with unanswered
 * questions. It counts one trial for a user who is not logged in and then submits through the
 * parent's activity, matching the direct submit path.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

import cn.sylatec.inderal.MyApplication;

class ResetConfirmListener implements DialogInterface.OnClickListener {
	final ExamButtonClickListener parent;

	ResetConfirmListener(ExamButtonClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!MyApplication.userManager.isUserLoggedIn()) {
			MyApplication.userManager.setTrialCount(MyApplication.userManager.getTrialCount() + 1);
		}
		parent.activity.submitExam();
	}
}
