/*
 * Password field with an eye icon that toggles visibility when tapped, and a check when focus
 * leaves. The right compound drawable acts as the toggle: a tap inside its area switches the
 * transformation between masked and plain and swaps the eye image. Typing restores the normal tip
 * text and white background on the optional errorTipView. Losing focus runs
 * ValidationUtils.isPassword on the trimmed text and calls showPasswordError if it fails.
 * showPasswordError is public, so callers can also raise the error directly.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.sso.v2.config.ValidationUtils;

/**
 * 密码输入框
 */
public class PasswordView extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private TextView errorTipView;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        setCompoundDrawablePadding(
                getResources().getDimensionPixelOffset(R.dimen.sso_default_padding));
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The field starts with the closed eye to match the masked state. togglePasswordVisibility
        // decides the current state from the transformation type, not from the icon.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sso_eyes_close, 0);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawableRight = getCompoundDrawables()[2];
            if (drawableRight != null) {
                // This is the same hit test as the account field: x must fall between the right
                // edge of the text area and the right padding, which is where the eye icon is
                // drawn.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < (getWidth() - getPaddingRight()));
                if (touchable) {
                    togglePasswordVisibility();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 切换密码明文/密文显示
     */
    private void togglePasswordVisibility() {
        TransformationMethod transformationMethod = this.getTransformationMethod();
        // Any transformation other than PasswordTransformationMethod counts as already visible, so
        // the next tap switches back to masked.
        if (transformationMethod instanceof PasswordTransformationMethod) {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sso_eyes_open, 0);
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sso_eyes_close, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Context ctx = getContext();
        if (errorTipView != null) {
            int emptyId = R.string.sso_msg_empty;
            if (!errorTipView.getText().equals(ctx.getString(emptyId))) {
                errorTipView.setTextColor(ContextCompat.getColor(ctx, R.color.sso_tips_normal));
                errorTipView.setText(emptyId);
            }
        }

        int padding = getPaddingLeft();
        // 设置背景会重置之前设置的padding，注意先后处理顺序
        setBackgroundResource(android.R.color.white);
        // The padding is restored using the left value for every side, so this view expects equal
        // padding on all four sides.
        setPadding(padding, padding, padding, padding);

        if (getBackground() != ContextCompat.getDrawable(ctx, R.drawable.sso_error_input_bg) && errorTipView != null) {
            errorTipView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setErrorTipView(TextView errorTipView) {
        this.errorTipView = errorTipView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The check runs only when focus leaves. Any text that isPassword rejects shows the error
        // tip and the error background.
        if (!hasFocus && !ValidationUtils.isPassword(getPassword())) {
            showPasswordError();
        }
    }

    public void showPasswordError() {
        if (errorTipView != null) {
            errorTipView.setTextColor(ContextCompat.getColor(getContext(), R.color.sso_tips_warning));
            errorTipView.setText(R.string.sso_msg_error_pwd);
            errorTipView.setVisibility(VISIBLE);
        }

        int padding = getPaddingLeft();
        // 设置背景会重置之前设置的padding，注意先后处理顺序
        setBackgroundResource(R.drawable.sso_error_input_bg);
        setPadding(padding, padding, padding, padding);
    }

    public String getPassword() {
        // The text is trimmed, so leading and trailing spaces are not part of the password that is
        // checked or returned.
        return getText().toString().trim();
    }
}
