/*
 * Confirm button of the purchase dialog: sets payStep to 1, the step
 * ActiveActivityResponseCallback uses to store an order id, then runs a DatabaseQueryTask with
 * mode 1 and an empty order id.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

import cn.sylatec.inderal.task.DatabaseQueryTask;

class ActiveActivityConfirmListener implements DialogInterface.OnClickListener {

  final ActiveActivity activity;

  ActiveActivityConfirmListener(ActiveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.payStep = 1;
    new DatabaseQueryTask(activity.store, activity.activityContext, 1, "").execute();
  }
}
