package cn.sylatec.sso.v2.bind;

import android.view.View;

import cn.sylatec.sso.v2.Ids;

class BindSendCodeClickListener implements android.view.View.OnClickListener {

    final BindRegisterPhoneFragment owner;

    BindSendCodeClickListener(BindRegisterPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.timeButton) {
            // A tap verifies the username in passData through sendUplinkCode rather than sending a
            // code.
            owner.lookupAccount(owner.passData.getUsername());
        }
    }
}
