/*
 * Lets the keyboard's Done action on the nickname step's password field run the same submit as the
 * button; only that action is consumed, others fall through to default handling.
 */
package cn.sylatec.sso.v2.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SubmitEditorActionListener2 implements TextView.OnEditorActionListener {
	
	final RegisterNicknameFragment fragment;

	SubmitEditorActionListener2(RegisterNicknameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			fragment.submit();
			return true;
		}
		return false;
	}

}
