/*
 * Shows the email input's clear icon only while the field has focus and holds text, and validates
 * the email when focus leaves.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

import cn.sylatec.sso.v2.ErrorResources;

class EmailFocusListener2 implements View.OnFocusChangeListener {

    final InputDialogFragment owner;

    EmailFocusListener2(InputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A drawable id of 0 leaves the right side empty, so an empty field shows only the
            // email icon.
            int drawableId = owner.emailInput.getText().length() > 0 ? ErrorResources.sso_ic_clear : 0;
            owner.emailInput.setCompoundDrawablesWithIntrinsicBounds(ErrorResources.sso_ic_email, 0,
                    drawableId, 0);
        } else {
            owner.emailInput.setCompoundDrawablesWithIntrinsicBounds(ErrorResources.sso_ic_email, 0, 0, 0);
            // Validation runs on the trimmed text, so spaces alone count as empty.
            String phoneInput = owner.emailInput.getText().toString().trim();
            owner.validateEmail(phoneInput);
        }
    }
}
