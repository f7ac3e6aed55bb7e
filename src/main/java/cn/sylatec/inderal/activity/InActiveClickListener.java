/*
 * Dispatches clicks from InActiveActivity's buttons by view id: the change-number and use-card
 * buttons open common dialogs, and the logout button builds a confirmation AlertDialog whose
 * buttons are wired to ConfirmDialogListener and DismissDialogListener. Clicks from views with any
 * other id are ignored.
 */
package cn.sylatec.inderal.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.sylatec.common.CommonDialogs;
import cn.sylatec.inderal.R;

/**
 * Click handler for the buttons of InActiveActivity.
 */
class InActiveClickListener implements View.OnClickListener {

	final InActiveActivity activity;

	InActiveClickListener(InActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_number_btn:
			CommonDialogs.showDialog(activity.context, "");
			break;
		case R.id.use_card_btn:
			CommonDialogs.showInputDialog(activity.context, "", "");
			break;
		case R.id.logout_btn:
			AlertDialog.Builder logoutDialog = new AlertDialog.Builder(
					activity.context);
			logoutDialog
					.setTitle("")
					.setMessage(activity.getString(R.string.logout_dialog_context));
			// Both button listeners receive this instance so they can reach the activity through
			// its field.
			logoutDialog.setPositiveButton("",
					new ConfirmDialogListener(this))
					.setNegativeButton(
							activity.getString(R.string.login_dialog_cancel),
							new DismissDialogListener(this)).show();
			break;
		}
	}

}
