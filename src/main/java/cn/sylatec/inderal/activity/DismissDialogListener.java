/*
 * Negative-button handler for the logout dialog; its onClick does nothing, so pressing the button
 * only closes the dialog, as AlertDialog buttons do by default.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

/**
 * Dismiss dialog listener.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

	final InActiveClickListener listener;

	DismissDialogListener(InActiveClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
