package cn.sylatec.sso.v2.widget;

import cn.sylatec.sso.v2.text.SimpleTextWatcher;

/**
 * Hands each text change of a MutableEditText to its TextChangeListener, when one is set.
 */
class EditTextWatcher extends SimpleTextWatcher {

    final MutableEditText editText;

    EditTextWatcher(MutableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.textChangeListener != null) {
            editText.textChangeListener.onTextChanged(s, start, before, count);
        }
    }
}
