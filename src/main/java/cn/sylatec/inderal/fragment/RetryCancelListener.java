/*
 * Re-enables the buy button when the purchase confirmation dialog is cancelled with back or an
 * outside touch, undoing confirmPurchase's disable.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

class RetryCancelListener implements DialogInterface.OnCancelListener {
	final UpgradeFragment owner;

	RetryCancelListener(UpgradeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {						
		owner.setButtonEnabled(true);
	}
}
