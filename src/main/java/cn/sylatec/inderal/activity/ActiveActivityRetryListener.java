package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

/**
 * Cancel button of the repeat-activation dialog: enables the activate button again.
 */
class ActiveActivityRetryListener implements DialogInterface.OnClickListener {

  final ActiveActivity activity;

  ActiveActivityRetryListener(ActiveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.setActivateEnabled(true);
  }
}
