/*
 * Clear action for a text field, returned by AccountBaseFragment.createClearListener: onClear
 * empties the EditText it was built with.
 */
package cn.sylatec.sso.v2.register;

import android.widget.EditText;

import cn.sylatec.sso.v2.widget.ClearListener;

class ClearTextAction implements ClearListener {

    final AccountBaseFragment owner;
    final EditText text;

    ClearTextAction(AccountBaseFragment owner, EditText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClear() {
        text.setText("");
    }

}
