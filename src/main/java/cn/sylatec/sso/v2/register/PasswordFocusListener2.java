/*
 * When the nickname step's password field loses focus, validates its trimmed text, which shows the
 * length hint unless it holds 8 to 16 characters.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

class PasswordFocusListener2 implements View.OnFocusChangeListener {
	
	final RegisterNicknameFragment fragment;

	PasswordFocusListener2(RegisterNicknameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String temp = fragment.passwordInput.getText().toString().trim();
			fragment.validatePassword(temp);
		}
	}

}
