package cn.sylatec.inderal.activity;

import android.content.DialogInterface;

/**
 * "No" on the reuse question: forgets the last account and empties the field.
 */
class ClearInputListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    ClearInputListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.savedAccount = "";
        activity.accountInput.setText("");
    }
}
