/*
 * Handler for the negative button of the download dialog. Its onClick does nothing, so the button
 * only dismisses the dialog.
 */
package cn.sylatec.common.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    final ItemClickListener parent;

    CancelListener(ItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
