/*
 * Validates the mobile input when it loses focus by passing the trimmed text to validatePhone,
 * which shows the mobile error line if it is empty.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

class MutableFocusListener implements View.OnFocusChangeListener {

    final InputDialogFragment owner;

    MutableFocusListener(InputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String phoneInput = owner.mobileInput.getText().toString().trim();
            owner.validatePhone(phoneInput);
        }
    }
}
