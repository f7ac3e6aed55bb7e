/*
 * Drives the resend button's countdown label for VerifyCodeFragment and re-enables the button when
 * time runs out; both callbacks do nothing once the fragment is no longer added.
 */
package cn.sylatec.sso.v2.register;

import android.os.CountDownTimer;

import cn.sylatec.sso.v2.SsoStringIds;

class ResendCountDownTimer2 extends CountDownTimer {

    final VerifyCodeFragment owner;

    public ResendCountDownTimer2(VerifyCodeFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        if (owner.isAdded()) {
            owner.resendButton.setEnabled(true);
            owner.resendButton.setText(SsoStringIds.sso_resend_code);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (owner.isAdded()) {
            // Shows whole seconds left, rounded down: 59400 ms shows 59.
            owner.resendButton.setText(owner.getString(SsoStringIds.sso_resend_countdown, millisUntilFinished / 1000));
        }
    }
}
