/*
 * Runs on each edit of the nickname step's password field and puts its tip back to the
 * password-rule message with the normal input background, undoing an error state set by
 * validatePassword.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;

class ConfirmTextWatcher extends SimpleTextWatcher {
	
	final RegisterNicknameFragment fragment;

	ConfirmTextWatcher(RegisterNicknameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int c) {
		// The reset runs only while the tip's text is not equal to the rule string.
		if (!fragment.passwordTip.getText().equals(fragment.getString(SsoStringIds.sso_msg_password_rule))) {
			fragment.showErrorState(fragment.passwordInput, fragment.passwordTip, SsoStringIds.sso_msg_password_rule, ErrorResources.sso_input_bg_normal);
		}
	}

}
