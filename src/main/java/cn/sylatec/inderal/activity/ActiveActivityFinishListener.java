/*
 * Dialog button that always dismisses its dialog and, when built with finishOnDismiss true, also
 * sets RESULT_OK and closes the activity.
 */
package cn.sylatec.inderal.activity;

import android.app.Activity;
import android.content.DialogInterface;

class ActiveActivityFinishListener implements DialogInterface.OnClickListener {

  final ActiveActivity activity;

  final boolean finishOnDismiss;

  ActiveActivityFinishListener(ActiveActivity activity, boolean finishOnDismiss) {
    this.activity = activity;
    this.finishOnDismiss = finishOnDismiss;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // With finishOnDismiss false only the dialog goes and the activity stays open.
    if (finishOnDismiss) {
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
    }
  }
}
