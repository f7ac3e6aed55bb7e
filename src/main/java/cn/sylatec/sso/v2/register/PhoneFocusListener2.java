/*
 * When the code step's input field loses focus and is empty after trimming, writes the empty-code
 * error into the hint text; gaining focus or a non-empty value leaves the hint as it is.
 */
package cn.sylatec.sso.v2.register;

import android.text.TextUtils;
import android.view.View;

import cn.sylatec.sso.v2.SsoStringIds;

class PhoneFocusListener2 implements View.OnFocusChangeListener {

	final RegisterPhoneCodeFragment fragment;

	PhoneFocusListener2(RegisterPhoneCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (TextUtils.isEmpty(fragment.phoneInput.getText().toString().trim())) {
				fragment.hintText.setText(SsoStringIds.sso_error_code_empty);
			}
		}
	}

}
