/*
 * Focus listener for the login password field: when it loses focus the trimmed password is checked
 * by validatePassword, which shows the empty-password hint.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

class PasswordFocusListener3 implements View.OnFocusChangeListener {

    final EmailLoginFragment owner;

    PasswordFocusListener3(EmailLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String password = this.owner.passwordField.getText().toString().trim();
            this.owner.validatePassword(password);
        }
    }

}
