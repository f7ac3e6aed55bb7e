/*
 * Submits the typed invite code when the confirm button is tapped. The tap is tracked first,
 * whatever the input. A code that is non-empty after trimming starts an InviteTask with
 * InviteAction.ACTIVEAPP and mode 2, which reports to the activity's taskCallback, and the
 * keyboard is then hidden. A blank code only shows a toast.
 */
package cn.sylatec.inderal.activity;

import android.text.TextUtils;
import android.view.View;

import cn.sylatec.inderal.activation.InviteAction;
import cn.sylatec.inderal.activation.InviteTask;
import cn.sylatec.inderal.analytics.EventNames;
import cn.sylatec.inderal.analytics.EventTracker;
import cn.sylatec.inderal.http.AppException;
import cn.sylatec.inderal.http.DialogUtils;
import cn.sylatec.inderal.http.KeyboardUtils;

class ActiveInviteCodeClickListener implements View.OnClickListener {

  final ActiveInviteCodeActivity activity;

  ActiveInviteCodeClickListener(ActiveInviteCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    EventTracker.trackEvent(activity.activity, EventNames.inviteeGoProConfirmTap);
    if (!TextUtils.isEmpty(activity.codeInput.getText().toString().trim())) {
      try {
        InviteTask inviteTask = new InviteTask(activity.taskCallback, activity.context, InviteAction.ACTIVEAPP, 2,
              activity.codeInput.getText().toString().trim());
        inviteTask.execute();
        KeyboardUtils.hideKeyboard(activity.codeInput);
      } catch (AppException e) {
      }
    } else {
      DialogUtils.showLongToast(activity.context, "请输入邀请码");
    }
  }
}
