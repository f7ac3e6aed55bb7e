/*
 * Wraps the free-code load in a progress dialog and writes the result's text into the code field.
 * onStart creates the dialog only when none is stored, and onResult dismisses it and nulls the
 * field so a later load can show a new one. A null result leaves the field unchanged.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.http.DialogUtils;
import cn.sylatec.inderal.http.TaskCallback;

class ActiveFreeLoadCallback implements TaskCallback {

  final ActiveFreeActivity activity;

  ActiveFreeLoadCallback(ActiveFreeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    if (activity.freeLoadingDialog == null) {
      activity.freeLoadingDialog = DialogUtils.showProgressDialog(activity.activity);
    }
  }

  @Override
  public void onResult(Object o) {
    if (activity.freeLoadingDialog != null) {
      activity.freeLoadingDialog.dismiss();
      activity.freeLoadingDialog = null;
    }
    if (o !=  null) {
      activity.codeInput.setText(o.toString());
    }
  }
}
