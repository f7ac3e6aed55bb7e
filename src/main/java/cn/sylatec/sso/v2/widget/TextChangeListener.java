/*
 * Receives each text change the phone field's watcher forwards, with its start and old and new
 * lengths.
 */
package cn.sylatec.sso.v2.widget;

public interface TextChangeListener {
    void onTextChanged(CharSequence s, int start, int before, int count);
}
