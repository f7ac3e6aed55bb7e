/*
 * Dialog button shown after a successful activation: it sets RESULT_OK on the activation screen,
 * which it reaches through the load callback, and closes it.
 */
package cn.sylatec.inderal.activity;

import android.app.Activity;
import android.content.DialogInterface;

class ActiveActivityCloseListener implements DialogInterface.OnClickListener {

  final ActiveActivityLoadCallback callback;

  ActiveActivityCloseListener(ActiveActivityLoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    callback.activity.setResult(Activity.RESULT_OK);
    callback.activity.finish();
  }
}
