/*
 * Drives the code step's resend button while a countdown runs: each tick relabels it with the
 * seconds left, and the finish re-enables it with the resend label.
 */
package cn.sylatec.sso.v2.register;

import android.os.CountDownTimer;

import cn.sylatec.sso.v2.SsoStringIds;

class ResendCountDownTimer extends CountDownTimer {
	
	final RegisterPhoneCodeFragment fragment;

	public ResendCountDownTimer(RegisterPhoneCodeFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		// The isAdded check stops the callbacks from touching the button or resources after the
		// fragment is detached, since nothing here cancels the timer.
		if (fragment.isAdded()) {
			fragment.sendCodeButton.setEnabled(true);
			fragment.sendCodeButton.setText(fragment.getString(SsoStringIds.sso_resend_code));
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (fragment.isAdded()) {
			// Integer division truncates, so 59,400 ms left is shown as 59.
			fragment.sendCodeButton.setText(fragment.getString(SsoStringIds.sso_resend_countdown, millisUntilFinished / 1000));
		}
	}

}
