/*
 * Sends a tap on the back-page view to the owning email bind fragment's submit, which opens the
 * bind login dialog.
 */
package cn.sylatec.sso.v2.bind;

import android.view.View;

import cn.sylatec.sso.v2.Ids;

class BindBackClickListener implements android.view.View.OnClickListener {

    final BindRegisterEmailFragment owner;

    BindBackClickListener(BindRegisterEmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.backPage) {
            owner.submit();
        }
    }
}
