/*
 * Loads the invite status under the same inviteDialog field as ActiveInviteCodeLoadCallback and
 * sets hideCodeField from the result.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.http.DialogUtils;
import cn.sylatec.inderal.http.TaskCallback;

class ActiveInviteCodeStatusCallback implements TaskCallback {

  final ActiveInviteCodeActivity activity;

  ActiveInviteCodeStatusCallback(ActiveInviteCodeActivity activity) {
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
      String status = (String) o;
      // hideCodeField becomes false only for the exact string "1"; "0" or "" set it true, and a
      // null result leaves it as it was.
      activity.hideCodeField = !status.equals("1");
    }
  }
}
