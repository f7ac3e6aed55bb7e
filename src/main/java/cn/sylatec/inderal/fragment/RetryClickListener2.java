/*
 * Negative button of the purchase confirmation dialog; it re-enables the buy button that
 * confirmPurchase disabled.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

class RetryClickListener2 implements DialogInterface.OnClickListener {
	final UpgradeFragment owner;

	RetryClickListener2(UpgradeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {						
		owner.setButtonEnabled(true);
	}
}
