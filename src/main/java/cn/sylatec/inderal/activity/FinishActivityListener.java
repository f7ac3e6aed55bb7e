/*
 * Dialog button handler that ends the question screen it was built with; it ignores the dialog and
 * the button arguments.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

/**
 * Closes the question screen.
 */
class FinishActivityListener implements DialogInterface.OnClickListener {
	final QuestionInfoActivity activity;

	FinishActivityListener(QuestionInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
