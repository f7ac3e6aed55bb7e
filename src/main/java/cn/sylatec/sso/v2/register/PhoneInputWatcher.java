/*
 * On each edit of RegisterPhoneNumberFragment's input, puts the tip back to the rule message with
 * the normal background, undoing an error state left by validatePhone; this runs only while the
 * tip's text differs from that rule string.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.widget.TextChangeListener;

class PhoneInputWatcher implements TextChangeListener {
	
	final RegisterPhoneNumberFragment fragment;

	PhoneInputWatcher(RegisterPhoneNumberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!fragment.tipText.getText().equals(fragment.getString(SsoStringIds.sso_msg_password_rule))) {
			fragment.showErrorState(fragment.phoneInput, fragment.tipText, SsoStringIds.sso_msg_password_rule, ErrorResources.sso_input_bg_normal);
		}		
	}

}
