/*
 * Account input field that suggests email domains while the user types and checks the value when
 * focus leaves. Once an '@' is typed, performFiltering filters the built-in suffix list by the
 * text from '@' onward. SuggestionAdapter draws each row as the typed local part plus a suffix,
 * and replaceText keeps that local part when a row is picked. Typing resets the optional external
 * errorTipView and the white background. Losing focus checks the trimmed text as an email or a
 * nickname, depending on onlyEmail, and shows the error tip and error background if the check
 * fails.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.sso.v2.config.ValidationUtils;

/**
 * 账号输入框
 */
public class AccountView extends AppCompatAutoCompleteTextView implements TextWatcher, View.OnFocusChangeListener {

    private TextView errorTipView;

    /**
     * These are candidate domains. Each one includes the leading '@' so it can be prefix-matched
     * against the typed suffix.
     */
    private String[] emailSuffixes;
    /**
     * The constructor sets this to true and the class never changes it. While it is true,
     * suggestions appear only after an '@' has been typed.
     */
    private boolean suffixEnabled;
    private boolean onlyEmail;

    public AccountView(Context context) {
        this(context, null);
    }

    public AccountView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public AccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emailSuffixes = new String[]{"@qq.com", "@163.com", "@126.com", "@sina.com", "@hotmail.com",
                "@gmail.com", "@souhu.com", "@yeah.net", "@vip.qq.com", "@139.com"};

        suffixEnabled = true;
        onlyEmail = false;

        initView(context);
    }

    private void initView(Context context) {
        // A threshold of 1 lets filtering run from the first character, so the '@' check in
        // performFiltering sees every edit.
        setThreshold(1);
        setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.sso_default_padding));
        setAdapter(new SuggestionAdapter(context, R.layout.sso_custom_view_autocomplete_item, emailSuffixes));
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    @Override
    protected void replaceText(CharSequence text) {
        String inputText = getText().toString();
        int index = inputText.indexOf("@");
        if (index != -1) {
            inputText = inputText.substring(0, index);
        }
        super.replaceText(inputText + text);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Example: for 'abc@16' the filter string is '@16', which the ArrayAdapter prefix filter
        // matches to '@163.com'. For 'abc' with suffixes enabled, the drop-down closes.
        String str = text.toString();
        int index = str.indexOf("@");
        if (suffixEnabled && index == -1) {
            dismissDropDown();
        } else if (index == -1) {
            super.performFiltering("@", keyCode);
        } else {
            super.performFiltering(str.substring(index), keyCode);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Context ctx = getContext();

        // The clear icon is shown only while there is text.
        setClearIconVisible(s.length() > 0);

        setErrorBackground(android.R.color.white);
        if (errorTipView != null) {
            int emptyId = R.string.sso_msg_empty;
            // The tip is rewritten only when it differs from the empty message, which avoids
            // repeated text and color updates on every keystroke.
            if (!errorTipView.getText().equals(ctx.getString(emptyId))) {
                errorTipView.setTextColor(ContextCompat.getColor(ctx, R.color.sso_tips_normal));
                errorTipView.setText(emptyId);
            }

            if (getBackground() != ContextCompat.getDrawable(getContext(), R.drawable.sso_error_input_bg)) {
                errorTipView.setVisibility(INVISIBLE);
            }
        }
    }

    private void setErrorBackground(int resId) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // 设置背景会重置之前设置的padding，注意先后处理顺序
        setBackgroundResource(resId);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setErrorTipView(TextView errorTipView) {
        this.errorTipView = errorTipView;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);

            // Validation uses the trimmed text, which is the same value getAccount returns.
            String text = getText().toString().trim();
            boolean validate = onlyEmail ?
                    ValidationUtils.isEmail(text) :
                    ValidationUtils.isNickname(text);

            if (!validate) {
                if (errorTipView != null) {
                    errorTipView.setTextColor(
                            ContextCompat.getColor(getContext(), R.color.sso_tips_warning));
                    errorTipView.setText(R.string.sso_msg_error_username);
                    errorTipView.setVisibility(VISIBLE);
                }
                // This runs even when no tip view is set, so the error background alone still
                // marks the failure.
                setErrorBackground(R.drawable.sso_error_input_bg);
            }
        }
    }

    public void setOnlyEmail(boolean onlyEmail) {
        this.onlyEmail = onlyEmail;
    }

    private void setClearIconVisible(boolean visible) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.sso_del_icon : 0, 0);
    }

    public String getAccount() {
        return getText().toString().trim();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawableRight = getCompoundDrawables()[2];
            if (drawableRight != null) {
                // The hit area is the strip between the right edge of the text area and the right
                // padding, which is where the clear icon is drawn. Example: width 600, total right
                // padding 80 and padding 16 accept an x value in (520, 584).
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < (getWidth() - getPaddingRight()));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        // The event still goes to the superclass, so normal cursor and selection handling continue
        // after a clear.
        return super.onTouchEvent(event);
    }

    private class SuggestionAdapter extends ArrayAdapter<String> {

        public SuggestionAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.sso_custom_view_autocomplete_item, parent, false);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.tv);

            // Each row uses only the current text before any '@'. For example, 'abc@1' with the
            // item '@126.com' is formatted through sso_autocomplete from 'abc' and '@126.com'.
            String currentText = AccountView.this.getText().toString();
            int index = currentText.indexOf("@");
            if (index != -1) {
                currentText = currentText.substring(0, index);
            }
            tv.setText(getContext().getString(R.string.sso_autocomplete, currentText, getItem(position)));

            return convertView;
        }
    }
}
