/*
 * Cancel listener for the progress dialogs CommonUtils builds; backing out of a dialog only shows
 * a toast saying loading continues in the background.
 */
package cn.sylatec.sso.util;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {

  final Activity activity;

  CancelDialogListener(Activity activity) {
    this.activity = activity;
  }

  @Override public void onCancel(DialogInterface dialog) {
    CommonUtils.showShortToast(activity, "自动转入后台加载");
  }
}
