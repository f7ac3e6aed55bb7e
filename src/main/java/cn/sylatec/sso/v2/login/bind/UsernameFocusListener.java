/*
 * Validates the trimmed username when the field loses focus, so the invalid hint appears without
 * pressing submit. Gaining focus does nothing, and the validation result is ignored.
 */
package cn.sylatec.sso.v2.login.bind;

import android.view.View;

import cn.sylatec.sso.v2.register.FocusChangeCallback;

class UsernameFocusListener  implements FocusChangeCallback {

    final AccountBindFragment fragment;

    UsernameFocusListener(AccountBindFragment accountbindfragment)
    {
        fragment = accountbindfragment;
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus)
    {
        if(!hasFocus)
        {
            String username = fragment.usernameInput.getText().toString().trim();
            fragment.validateUsername(username);
        }
    }
}
