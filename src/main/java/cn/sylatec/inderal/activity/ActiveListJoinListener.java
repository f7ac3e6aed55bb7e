/*
 * Joins a license chosen from the list: stores the item's code in the activity's selectedCode,
 * then looks that code up with an ItemByIdTask that reports to the activity's taskCallback.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

import cn.sylatec.inderal.activation.ActivationApi;
import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.inderal.task.ItemByIdTask;

class ActiveListJoinListener implements DialogInterface.OnClickListener {

  final ActiveListItemClickListener parent;

  final LicenseInfo item;

  ActiveListJoinListener(ActiveListItemClickListener parent, LicenseInfo item) {
    this.parent = parent;
    this.item = item;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // ActiveListLoginCallback saves selectedCode as the active code on success, so it is set
    // before the task starts.
    parent.activity.selectedCode= item.code;
    ItemByIdTask itemTask = new ItemByIdTask(parent.activity.taskCallback, new ActivationApi(parent.activity.context));
    itemTask.execute(parent.activity.selectedCode);
  }
}
