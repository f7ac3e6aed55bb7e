/*
 * EditText that groups input with separators as the user types, through PhoneTextWatcher, and can
 * show an error tip. The package-visible fields hold the watcher's state: previousText,
 * selectionStart and deletedCount are recorded before each edit, busy and suppressed block
 * re-entry while the watcher rewrites the text, and invalidPhone pauses formatting after
 * isPhoneNumber rejects the input. getPhone strips the separators, and getDigits joins the matches
 * of its pattern.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.sylatec.inderal.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneEditText extends MutableEditText {

    int deletedCount;
    boolean invalidPhone;
    boolean busy;
    String previousText;
    int selectionStart;
    /**
     * The watcher compares deleted text with it and getPhone removes it, while formatPhone is
     * called with a literal space, so the two must stay equal.
     */
    String separator = " ";
    boolean suppressed;
    private TextView errorTipView;

    public PhoneEditText(Context context) {
        super(context);
        addWatcher();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addWatcher();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addWatcher();
    }

    // Splits the number into groups of 3, 4 and 4 digits
    final String formatPhone(String phoneNumber, String aSeparator) {
        String s = phoneNumber;
        // Input that isPhoneNumber rejects, of 3 or fewer characters, or longer than 11 is
        // returned unchanged; e.g. an accepted "12345678901" gives "123 4567 8901" and an accepted
        // "12345" gives "123 45".
        if (isPhoneNumber(phoneNumber)) {
            if (phoneNumber.length() > 3) {
                if ((phoneNumber.length() <= 3) || (phoneNumber.length() > 7)) {
                    s = phoneNumber;
                    if (phoneNumber.length() > 7) {
                        s = phoneNumber;
                        if (phoneNumber.length() <= 11) {
                            return phoneNumber.substring(0, 3) + aSeparator + phoneNumber.substring(3, 7) + aSeparator + phoneNumber.substring(7, phoneNumber.length());
                        }
                    }
                } else {
                    return phoneNumber.substring(0, 3) + aSeparator + phoneNumber.substring(3, phoneNumber.length());
                }
            }
        }
        return s;
    }

    protected void addWatcher() {
        addTextChangedListener(new PhoneTextWatcher(this));
    }

    protected boolean isPhoneNumber(String phoneNumber) {
        // matches() needs the whole string to match, not just a part of it.
        if (Pattern.compile("").matcher(phoneNumber).matches()) {
            return true;
        }
        return false;
    }

    public String getDigits() {
        StringBuffer stringBuffer = new StringBuffer();
        Matcher matcher = Pattern.compile("").matcher(getText().toString());
        // find() scans the whole text, so characters between matches are dropped and the matches
        // are joined in order.
        while (matcher.find()) {
            stringBuffer.append(matcher.group(0));
        }
        return stringBuffer.toString();
    }

    public void setErrorTipView(TextView errorTipView) {
        this.errorTipView = errorTipView;
    }

    /**
     * The number as typed, without the separators the formatting puts in.
     */
    public String getPhone() {
        // e.g. "123 4567 8901" becomes "12345678901"; trim also removes outer whitespace.
        return getText().toString().replace(separator, "").trim();
    }

    public void showPhoneError() {
        // Without a tip view set, nothing is shown.
        if (errorTipView != null) {
            errorTipView.setTextColor(ContextCompat.getColor(getContext(), R.color.sso_tips_warning));
            errorTipView.setText(R.string.sso_msg_error_phone);
            errorTipView.setVisibility(VISIBLE);
        }
    }
}
