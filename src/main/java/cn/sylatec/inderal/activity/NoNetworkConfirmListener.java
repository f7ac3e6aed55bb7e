/*
 * Dialog button listener that, on click, calls startSsoForResult on the stored activity with a
 * null first argument and request code 1000.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

class NoNetworkConfirmListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    NoNetworkConfirmListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog,
            final int which) {
        activity.startSsoForResult(null, 1000);
    }
}
