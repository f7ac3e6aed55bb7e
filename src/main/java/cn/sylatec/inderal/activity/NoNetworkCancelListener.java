/*
 * Dialog button listener with an empty click handler, so this button adds no action of its own;
 * the stored activity goes unused.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

class NoNetworkCancelListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    NoNetworkCancelListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog,
            final int which) {}
}
