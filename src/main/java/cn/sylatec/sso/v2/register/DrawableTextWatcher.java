/*
 * Configurable text watcher built by AccountBaseFragment.createTextWatcher: on each edit it shows
 * the right-side icon only while the field has text, then asks the fragment to reset the field's
 * message and background to the values it was given.
 */
package cn.sylatec.sso.v2.register;

import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.sso.v2.text.SimpleTextWatcher;

class DrawableTextWatcher extends SimpleTextWatcher  {

    final AccountBaseFragment owner;
    final int activeDrawable;
    final EditText text;
    final int leftDrawable;
    final int topDrawable;
    final int bottomDrawable;
    final int normalDrawable;
    final TextView messageView;
    final int messageId;

    DrawableTextWatcher(AccountBaseFragment owner, int activeDrawable, EditText text, int leftDrawable, int topDrawable, int bottomDrawable, int normalDrawable, TextView messageView, int messageId) {
        this.owner = owner;
        this.activeDrawable = activeDrawable;
        this.text = text;
        this.leftDrawable = leftDrawable;
        this.topDrawable = topDrawable;
        this.bottomDrawable = bottomDrawable;
        this.normalDrawable = normalDrawable;
        this.messageView = messageView;
        this.messageId = messageId;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing the first character shows activeDrawable; deleting the last one passes 0, which
        // removes the right icon.
        int clearDrawable = s.length() > 0 ? activeDrawable : 0;
        text.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, clearDrawable, bottomDrawable);
        owner.refreshFieldState(text, normalDrawable, messageView, messageId);
    }

}
