/*
 * Reformats a PhoneEditText after each edit and keeps the cursor in place, storing its working
 * state in the edit text's fields. beforeTextChanged records the old text, where the change starts
 * and how many characters a deletion removes; afterTextChanged rewrites the text with
 * formatPhone(getDigits()) and restores the cursor. onTextChanged only forwards each change to the
 * field's TextChangeListener.
 */
package cn.sylatec.sso.v2.widget;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final PhoneEditText editText;

    PhoneTextWatcher(PhoneEditText editText) {
        this.editText = editText;
    }

    public void afterTextChanged(Editable editable) {
        // While invalidPhone is set, formatting waits until the text is empty, exactly "1", or its
        // matches pass isPhoneNumber; otherwise the method returns with the flag kept.
        if (editText.invalidPhone) {
            editText.invalidPhone = false;
            if ((editable.length() == 0) || ((editable.length() == 1) && (editable.toString().equals("1"))) || (this.editText.isPhoneNumber(this.editText.getDigits()))) {
                this.editText.busy = false;
                this.editText.suppressed = false;
            } else {
                this.editText.invalidPhone = true;
                return;
            }
        }
        if ((this.editText.suppressed) || (this.editText.busy)) {
            return;
        }
        this.editText.busy = true;
        int i = this.editText.selectionStart;
        String previous = editText.previousText;
        String current = editable.toString();

        // Set before setText so the callbacks it triggers return early instead of re-entering here
        // or overwriting the recorded state.
        this.editText.suppressed = true;
        String formatted = this.editText.formatPhone(this.editText.getDigits(), " ");
        this.editText.setText(formatted);
        // Keep the cursor at the same distance from the end of the text
        if (current.length() > previous.length()) {
            // Keeps the distance to the end, e.g. typing at the end of "123 4567" (start 8)
            // formats to "123 4567 8" and puts the cursor at 10 - (8 - 8) = 10.
            i = formatted.length() - (previous.length() - i);
            if (i < 0) {
                i = 0;
            }
            this.editText.setSelection(i);
        } else {
            this.editText.isInTouchMode();
            if (this.editText.deletedCount <= 1) {
                // e.g. deleting the last character of "123 4567 8" (start 9) leaves "123 4567 ",
                // formatted "123 4567", cursor 8 - (9 - 9) - 0 = 8; a deleted separator subtracts
                // one more, and with more than one character deleted the cursor stays at the
                // start.
                i = formatted.length() - (current.length() - i) - this.editText.deletedCount;
            }
            if (i < 0) {
                i = 0;
            }
            this.editText.setSelection(i);
            // Cleared here because beforeTextChanged only sets it.
            this.editText.deletedCount = 0;
        }
        if (!this.editText.isPhoneNumber(this.editText.getDigits())) {
            this.editText.invalidPhone = true;
        }
        // A lone "1" is exempt, so the first character does not pause formatting.
        if ((formatted.length() == 1) && (formatted.equals("1"))) {
            this.editText.invalidPhone = false;
        }
        this.editText.busy = false;
        this.editText.suppressed = false;
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (!this.editText.suppressed) {
            this.editText.selectionStart = start;
            PhoneEditText phoneEditText = this.editText;
            phoneEditText.previousText = text.toString();
            // A single deleted character equal to the separator, or any change removing more than
            // one, is recorded; other single deletions leave the count as last cleared.
            if (count == 1 && editText.previousText.subSequence(start, start + count).equals(editText.separator)) {
                this.editText.deletedCount = count;
            } else if (count > 1) {
                this.editText.deletedCount = count;
            }
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.editText.textChangeListener != null) {
            this.editText.textChangeListener.onTextChanged(s, start, before, count);
        }
    }
}
