package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

/**
 * "Yes" on the reuse question: keeps the last account in the field and moves on to the password.
 */
class RestoreInputListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    RestoreInputListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.accountInput.setText(activity.savedAccount);
        activity.passwordInput.requestFocus();
    }
}
