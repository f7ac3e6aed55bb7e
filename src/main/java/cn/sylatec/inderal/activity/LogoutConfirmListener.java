/*
 * Confirm button of the logout dialog: logs out of the SSO client and core, clears the user
 * manager and storagePath, then opens the login screen with request code 1000.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

import cn.sylatec.inderal.MyApplication;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

  final BaseActivity activity;

  LogoutConfirmListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MyApplication.ssoClient.logout();
    MyApplication.userManager.clear();
    MyApplication.ssoCore.logout();
    MyApplication.storagePath = "";
    activity.startSsoForResult(null, 1000);
  }
}
