/*
 * Wraps the invite task in a progress dialog and shows any non-null result as an alert. The dialog
 * is created only when inviteDialog is null and set back to null once dismissed;
 * ActiveInviteCodeStatusCallback uses the same field, so whichever callback starts first creates
 * the dialog.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.http.DialogUtils;
import cn.sylatec.inderal.http.TaskCallback;

class ActiveInviteCodeLoadCallback implements TaskCallback {

  final ActiveInviteCodeActivity activity;

  ActiveInviteCodeLoadCallback(ActiveInviteCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    if (activity.inviteDialog == null) {
      activity.inviteDialog = DialogUtils.showProgressDialog(activity.activity);
    }
  }

  @Override
  public void onResult(Object o) {
    if (activity.inviteDialog != null) {
      activity.inviteDialog.dismiss();
      activity.inviteDialog = null;
    }
    if (o != null) {
      String err = o.toString();
      activity.showSimpleAlert(err);
    }
  }
}
