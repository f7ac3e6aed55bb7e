/*
 * Final registration step: collects a password and registers the phone number using the key from
 * the previous step. onCreate reads "from", "phone" and "key" from the intent. submitRegistration
 * checks the password locally before registerAccount makes the call. On success the response is
 * saved through SsoManager and the screen finishes with RESULT_OK, which SSORegActivity then
 * passes up.
 */
package cn.sylatec.sso.v2.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.R2;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.api.SSOCalls;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;
import cn.sylatec.sso.v2.model.SSORegBean;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.ValidationUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.widget.PasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSORegSubmitActivity extends BaseActivity {

    private TextView phoneTips;

    private PasswordView passwordView;
    private Button submitButton;

    private TextView errorTips;

    private String phone;
    private String key;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.Layout.sso_activity_reg_submit);

        // Defaults to 1 when the extra is absent; SSORegActivity passes 2, which selects the
        // registration wording below.
        int from = getIntent().getIntExtra("from", 1);
        phone = getIntent().getStringExtra("phone");
        key = getIntent().getStringExtra("key");

        phoneTips = (TextView) findViewById(R2.Id.phone_tips);
        // 1: opened from the login flow, otherwise from registration
        if (from == 1) {
            // The phone number is substituted into the tip string.
            phoneTips.setText(getString(R2.StringRes.sso_reg_phone_tips_login, phone));
        } else {
            phoneTips.setText(getString(R2.StringRes.sso_reg_phone_tips_reg, phone));
        }

        passwordView = (PasswordView) findViewById(R2.Id.password);
        errorTips = (TextView) findViewById(R2.Id.error_tips);
        passwordView.setErrorTipView(errorTips);

        submitButton = (Button) findViewById(R2.Id.phone_step3_submit);

        passwordView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Enabled only while errorTips is INVISIBLE, so a visible or GONE tip keeps
                // submission disabled.
                submitButton.setEnabled(errorTips.getVisibility() == View.INVISIBLE);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                submitRegistration();
            }
        });

        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action submits the same way the button does and is consumed;
                // other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitRegistration();
                    return true;
                }
                return false;
            }
        });
    }

    private void submitRegistration() {
        final String password = passwordView.getPassword();
        // An invalid password sends no request and only shows the error.
        if (ValidationUtils.isPassword(password)) {
            // The loading dialog opened here is dismissed in both callbacks of registerAccount.
            LoadingDialogFragment.showLoading(getString(R2.StringRes.sso_msg_registering),
                    getSupportFragmentManager());
            registerAccount(password);
            // Tracked once the request has started, not after it succeeds.
            EventTracker.track(SSORegSubmitActivity.this, EventTracker.EVENT_REG_SUBMIT, EventTracker.PAGE_REG);
        } else {
            passwordView.showPasswordError();
        }
    }

    private void registerAccount(String password) {
        SSOCalls.registerByPhone(this, phone, key, password)
                .enqueue(new Callback<SSORegBean>() {
                    @Override public void onResponse(Call<SSORegBean> call,
                                                     Response<SSORegBean> response) {
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        if (response.isSuccessful() && response.body() != null) {
                            SSORegBean body = response.body();
                            if (body.success) {
                                // The registration result is stored through SsoManager before the
                                // result is delivered to the caller.
                                body.saveTo(SsoManager.getInstance(SSORegSubmitActivity.this));
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // A server-side failure keeps the user here with the server's
                                // message, so they can retry.
                                ToastUtils.showToast(SSORegSubmitActivity.this, body.message);
                            }
                        } else {
                            ToastUtils.showToast(SSORegSubmitActivity.this, R2.StringRes.sso_error_network);
                        }
                    }

                    @Override public void onFailure(Call<SSORegBean> call, Throwable t) {
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        ToastUtils.showToast(SSORegSubmitActivity.this, R2.StringRes.sso_error_network);
                    }
                });
    }
}
