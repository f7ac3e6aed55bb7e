/*
 * Negative-button handler of the reset dialog in ExamInfoListActivity; its body is empty, so the
 * dialog closes and the exam stays unchanged.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

class ExamCancelListener implements DialogInterface.OnClickListener {
	final ExamInfoListActivity activity;

	ExamCancelListener(ExamInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
