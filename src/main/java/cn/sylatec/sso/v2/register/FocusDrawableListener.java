/*
 * Focus listener built by AccountBaseFragment.createFocusListener: it sets a field's compound
 * drawables on each focus change and then passes the event to an optional FocusChangeCallback,
 * which may validate the field.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;
import android.widget.EditText;

class FocusDrawableListener implements View.OnFocusChangeListener {

    final AccountBaseFragment owner;
    final EditText text;
    final int focusedDrawable;
    final int leftDrawable;
    final int topDrawable;
    final int bottomDrawable;
    final FocusChangeCallback listener;

    FocusDrawableListener(AccountBaseFragment owner, EditText text, int focusedDrawable, int leftDrawable, int topDrawable, int bottomDrawable, FocusChangeCallback listener) {
        this.owner = owner;
        this.text = text;
        this.focusedDrawable = focusedDrawable;
        this.leftDrawable = leftDrawable;
        this.topDrawable = topDrawable;
        this.bottomDrawable = bottomDrawable;
        this.listener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the right icon appears only if the field already has text; empty
            // text yields 0, which means no icon.
            int emailAddressClear = !(text.getText().length() > 0) ? 0 : focusedDrawable;
            text.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, emailAddressClear, bottomDrawable);
        } else {
            text.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, 0, bottomDrawable);
        }
        // A null callback is allowed and leaves only the icon change.
        if (listener != null) {
            listener.onFocusChanged(v, hasFocus);
        }
    }

}
