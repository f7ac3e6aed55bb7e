/*
 * Positive-button handler for the login error alert; its click does nothing, so the alert's own
 * dismissal is the only effect.
 */
package cn.sylatec.sso.v2.register;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final EmailLoginFragment owner;

    DialogDismissListener(EmailLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

    }

}
