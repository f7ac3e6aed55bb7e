/*
 * Clears the code step's hint text on every edit of its code field, so an error shown earlier goes
 * away as soon as the user types again.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.widget.TextChangeListener;

class CodeInputWatcher implements TextChangeListener {
	
	final RegisterPhoneCodeFragment fragment;

	CodeInputWatcher(RegisterPhoneCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.hintText.setText(SsoStringIds.sso_empty);
	}

}
