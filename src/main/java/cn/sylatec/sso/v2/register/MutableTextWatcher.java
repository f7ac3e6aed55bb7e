/*
 * On each edit of the mobile input, resets its error line to the normal look with empty text.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;

class MutableTextWatcher extends SimpleTextWatcher {

    final InputDialogFragment owner;

    MutableTextWatcher(InputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.updateErrorStyle(owner.mobileInput, ErrorResources.sso_input_bg_normal, owner.secondaryError, SsoStringIds.sso_empty);

        // If the mobile input no longer has the error background but the email input still does,
        // the email error line becomes the visible one.
        if (!EmailTextWatcher.hasBackground(owner.mobileInput, ErrorResources.sso_input_bg_error) &&
                EmailTextWatcher.hasBackground(owner.emailInput, ErrorResources.sso_input_bg_error)) {
            owner.primaryError.setVisibility(View.VISIBLE);
            owner.secondaryError.setVisibility(View.INVISIBLE);
        }
    }
}
