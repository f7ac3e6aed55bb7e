/*
 * Cancel handler for DialogUtils progress dialogs. When the user cancels, it only shows a short
 * toast on the dialog's activity and stops nothing.
 */
package cn.sylatec.inderal.http;

import android.app.Activity;
import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final Activity activity;

    ProgressCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogUtils.showShortToast(activity, "自动转入后台加载");
    }
}
