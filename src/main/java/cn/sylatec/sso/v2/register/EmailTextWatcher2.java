/*
 * Text watcher for the login account field: each edit shows or hides the clear icon, resets the
 * field's message and background through refreshFieldState, and then, if the account field no
 * longer has the error background while the password field does, switches the visible message to
 * the password line.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;

class EmailTextWatcher2 extends SimpleTextWatcher {

    final EmailLoginFragment owner;

    EmailTextWatcher2(EmailLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int clearDrawable = s.length() > 0 ? ErrorResources.delete_en : 0;
        this.owner.emailField.setCompoundDrawablesWithIntrinsicBounds(ErrorResources.email_address, 0, clearDrawable, 0);
        this.owner.refreshFieldState(this.owner.emailField, ErrorResources.input_normal, this.owner.emailErrorView, SsoStringIds.input_hint);
        if (!EmailTextWatcher.hasBackground(owner.emailField, ErrorResources.sso_error_input_bg)) {
            if (EmailTextWatcher.hasBackground(owner.passwordField, ErrorResources.sso_error_input_bg)) {
                owner.emailErrorView.setVisibility(View.INVISIBLE);
                owner.passwordErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

}
