/*
 * Cancel button of the logout dialog; it does nothing, so the dialog closes and the user stays
 * logged in.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

  final BaseActivity activity;

  LogoutCancelListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // nothing.
  }
}
