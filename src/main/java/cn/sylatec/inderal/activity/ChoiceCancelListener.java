/*
 * Dialog button listener whose click does nothing; the activity it stores is not used by this
 * class.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

class ChoiceCancelListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    ChoiceCancelListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog,
            final int which) {}
}
