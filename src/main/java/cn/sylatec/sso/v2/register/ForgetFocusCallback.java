/*
 * Blur validation for the forgot-password field: on losing focus the trimmed input is checked for
 * emptiness, and for type 1028 it is then routed by its content.
 */
package cn.sylatec.sso.v2.register;

import android.text.TextUtils;
import android.view.View;

class ForgetFocusCallback implements FocusChangeCallback {

    final ForgetPasswordFragment owner;

    ForgetFocusCallback(ForgetPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            String sEmail = this.owner.emailField.getText().toString().trim();
            if (this.owner.accountType == 1024) {
                this.owner.validateInput(sEmail);
            } else if (this.owner.accountType == 1028) {
                if (this.owner.validateInput(sEmail)) {
                    // An all-digit value such as "12345" goes to validatePhone, anything else to
                    // validateEmail; empty input never gets here because validateInput rejects it
                    // first.
                    if (TextUtils.isDigitsOnly(sEmail)) {
                        this.owner.validatePhone(sEmail);
                    } else {
                        this.owner.validateEmail(sEmail);
                    }
                }
            }
        }
    }

}
