/*
 * Focus callback for the login account field: when the field loses focus its trimmed text is
 * checked by EmailLoginFragment.validateEmail, which shows any hint.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

class EmailFocusCallback implements FocusChangeCallback {

    final EmailLoginFragment owner;

    EmailFocusCallback(EmailLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            String sEmail = this.owner.emailField.getText().toString().trim();
            this.owner.validateEmail(sEmail);
        }
    }

}
