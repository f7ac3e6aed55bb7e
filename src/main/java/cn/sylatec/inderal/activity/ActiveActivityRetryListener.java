package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

/**
 * Dialog button that reloads ActiveActivity data, passing true as the flag.
 */
class ActiveActivityRetryListener implements DialogInterface.OnClickListener {

  final ActiveActivity activity;

  ActiveActivityRetryListener(ActiveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    ActiveActivity.reloadData(activity, true);
  }
}
