/*
 * Mirror of EmailTextWatcher2 for the password field, without icon changes: each edit resets the
 * password message and background, and if the password field no longer has the error background
 * while the account field does, the account message line is shown and the password line hidden.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;

class PasswordTextWatcher2 extends SimpleTextWatcher {

    final EmailLoginFragment owner;

    PasswordTextWatcher2(EmailLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.refreshFieldState(this.owner.passwordField, ErrorResources.input_normal, this.owner.passwordErrorView, SsoStringIds.input_hint);
        if (!EmailTextWatcher.hasBackground(owner.passwordField, ErrorResources.sso_error_input_bg)) {
            if (EmailTextWatcher.hasBackground(owner.emailField, ErrorResources.sso_error_input_bg)) {
                owner.emailErrorView.setVisibility(View.VISIBLE);
                owner.passwordErrorView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
