/*
 * Clears the code error line on every edit of the code input, so an error set on focus loss or
 * submit goes once the user types.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;

class CodeInputWatcher2 extends SimpleTextWatcher {

    final VerifyCodeFragment owner;

    CodeInputWatcher2(VerifyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.errorView.setText(SsoStringIds.sso_empty);
    }
}
