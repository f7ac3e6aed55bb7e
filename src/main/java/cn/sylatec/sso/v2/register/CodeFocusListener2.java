/*
 * Shows the empty-code error on VerifyCodeFragment's error line when the code input loses focus
 * while blank, and leaves the line alone otherwise.
 */
package cn.sylatec.sso.v2.register;

import android.text.TextUtils;
import android.view.View;

import cn.sylatec.sso.v2.SsoStringIds;

class CodeFocusListener2 implements View.OnFocusChangeListener {

    final VerifyCodeFragment owner;

    CodeFocusListener2(VerifyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Trimming makes input of only spaces count as empty.
            String codeInput = owner.codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(codeInput)) {
                owner.errorView.setText(SsoStringIds.sso_error_code_empty);
            }
        }
    }
}
