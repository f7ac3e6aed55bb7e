/*
 * Empties the email input when its clear control fires, by setting the text of the sso_empty
 * resource on it.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.widget.ClearListener;

class EmailClearCallback implements ClearListener {

    final InputDialogFragment owner;

    EmailClearCallback(InputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClear() {
        owner.emailInput.setText(SsoStringIds.sso_empty);
    }
}
