/*
 * When the nickname step's username field loses focus, validates its trimmed text, which shows the
 * length hint unless it holds 4 to 16 characters.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

class UsernameFocusListener implements FocusChangeCallback {
	
	final RegisterNicknameFragment fragment;

	UsernameFocusListener(RegisterNicknameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChanged(View v, boolean hasFocus) {
		if (!hasFocus) {
			String temp = fragment.usernameInput.getText().toString().trim();
			fragment.validateUsername(temp);
		}
	}

}
