/*
 * Verification-code row made of a text input and a send button that locks itself for a 60-second
 * countdown. A click marks the view as counting, disables the button, starts a new
 * CodeCountDownTimer and then calls the optional outside listener. Each tick relabels the button
 * with the seconds left. When the timer finishes or reset() is called, resetButton enables the
 * button again and shows the retry label. While counting, setCodeButtonEnabled is ignored, so
 * outside input checks cannot enable the button early.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.inderal.R;

/**
 * 手机验证码View
 */
public class PhoneCodeView extends RelativeLayout {

    private EditText codeInput;
    private TextView sendButton;
    private CodeCountDownTimer countDownTimer;
    private OnClickListener clickListener;
    /**
     * This is true from a send click until the timer finishes or reset is called, and it guards
     * setCodeButtonEnabled.
     */
    private boolean counting = false;

    public PhoneCodeView(Context context) {
        this(context, null);
    }

    public PhoneCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.sso_custom_view_phone_code, this);

        codeInput = (EditText) findViewById(R.id.code);
        sendButton = (TextView) findViewById(R.id.btn);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                counting = true;
                sendButton.setEnabled(false);
                // The timer runs 60000 ms in total with a tick every 1000 ms, so the label counts
                // down about once per second.
                countDownTimer = new CodeCountDownTimer(60000, 1000);
                countDownTimer.start();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setOnButtonClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String getPhoneCode() {
        return codeInput.getText().toString().trim();
    }

    public void setCodeButtonEnabled(boolean enabled) {
        if (!counting) {
            sendButton.setEnabled(enabled);
        }
    }

    public void reset() {
        // The timer is cancelled first so a later onTick cannot overwrite the retry label that
        // resetButton sets.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        resetButton();
    }

    private void resetButton() {
        sendButton.setEnabled(true);
        counting = false;
        sendButton.setText(getContext().getString(R.string.sso_retry_code));
    }

    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are rounded down by integer division, so 42500 ms left shows 42.
            sendButton.setText(getContext().getString(R.string.sso_retry_after_seconds, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            resetButton();
        }
    }
}
