/*
 * Dialog button listener that only dismisses the dialog it belongs to; the stored activity is not
 * used.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

class SimpleAlertConfirmListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    SimpleAlertConfirmListener(final BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(final DialogInterface dialog,
            final int which) {
        dialog.dismiss();
    }
}
