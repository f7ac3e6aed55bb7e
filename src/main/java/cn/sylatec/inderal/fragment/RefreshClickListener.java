/*
 * Positive button of UpgradeFragment.showMessageDialog: it always dismisses the dialog and calls
 * refresh only when the flag given to the constructor is true.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

class RefreshClickListener implements DialogInterface.OnClickListener {
	final UpgradeFragment owner;

	final boolean dismissRefresh;

	RefreshClickListener(UpgradeFragment owner, boolean refresh) {
		this.owner = owner;
		this.dismissRefresh = refresh;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(dismissRefresh) {
			owner.refresh();
		}
	}
}
