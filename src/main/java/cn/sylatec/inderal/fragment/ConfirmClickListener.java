/*
 * Positive button of the purchase confirmation dialog: sets orderType to 1 so OrderCallback treats
 * the result as a new order, then runs DatabaseQueryTask with type 1 and an empty order id.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

import cn.sylatec.inderal.task.DatabaseQueryTask;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final UpgradeFragment owner;

	ConfirmClickListener(UpgradeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {						
		owner.orderType = 1;
		new DatabaseQueryTask(owner.orderCallback, owner.getActivity(), 1, "").execute();
	}
}
