/*
 * Negative-button handler of the submit-confirmation dialog from ExamButtonClickListener; its body
 * is empty, so cancelling leaves the exam unsubmitted.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {
	final ExamButtonClickListener parent;

	ResetCancelListener(ExamButtonClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
