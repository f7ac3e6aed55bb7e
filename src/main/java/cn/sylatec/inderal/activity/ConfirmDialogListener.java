/*
 * Handles the positive button of the logout dialog built in InActiveClickListener by forwarding to
 * the host activity's showNoNetworkDialog method.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

/**
 * Confirm dialog listener.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final InActiveClickListener listener;

	ConfirmDialogListener(InActiveClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.showNoNetworkDialog();
	}

}
