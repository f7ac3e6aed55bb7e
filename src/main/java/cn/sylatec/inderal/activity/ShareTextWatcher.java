/*
 * Caps the share text at 140 characters and shows how many remain after each edit.
 */
package cn.sylatec.inderal.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sylatec.inderal.R;

class ShareTextWatcher implements TextWatcher {
    final ShareActivity activity;

    ShareTextWatcher(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() >= 140) {
            // The watcher is detached while the text is replaced, because setText would otherwise
            // call afterTextChanged again from inside itself.
            activity.contentEdit.removeTextChangedListener(this);
            activity.contentEdit.setText(s.toString().substring(0, 140));
            activity.contentEdit.addTextChangedListener(this);
        }
        // The remaining count is 140 minus the length after any cut: 150 typed characters are cut
        // to 140, which shows 0.
        activity.countView.setText(String.format(activity.getString(R.string.share_word_count), 140 - activity.contentEdit.getText().toString().length()));
    }
}
