/*
 * When the input of RegisterPhoneNumberFragment loses focus, runs validatePhone on its trimmed
 * text, which marks the field unless it holds 8 to 16 characters.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

class PhoneFocusListener22 implements View.OnFocusChangeListener {
	
	final RegisterPhoneNumberFragment fragment;

	PhoneFocusListener22(RegisterPhoneNumberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String phone = fragment.phoneInput.getText().toString().trim();
			fragment.validatePhone(phone);
		}
	}

}
