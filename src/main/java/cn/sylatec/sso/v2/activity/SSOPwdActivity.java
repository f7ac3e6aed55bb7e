/*
 * Resets a forgotten password by phone number in one of two ways. In the default path the user
 * requests an SMS code, and sendPasswordCode records the username the server returns. The user
 * then enters the code and a new password, and verifySmsCode exchanges the code for a token that
 * resetPassword sends with the password. In the uplink-SMS path SSOUplinkSMSActivity returns a
 * key, the code field is hidden, and the next button calls resetPassword with that key instead.
 * The fields userName, phoneNumber and resetTicket carry state between these steps, and on success
 * the phone number and new password are returned to the caller.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.library.util.DeviceUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.api.ApiHelper;
import cn.sylatec.sso.v2.api.SSOApi;
import cn.sylatec.sso.v2.api.request.ResponseCallback;
import cn.sylatec.sso.v2.api.request.SendCodeRequest;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.ValidationUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSOPasswordBean;
import cn.sylatec.sso.v2.model.SSOSmsBean;
import cn.sylatec.sso.v2.widget.PasswordView;
import cn.sylatec.sso.v2.widget.PhoneCodeView;
import cn.sylatec.sso.v2.widget.PhoneEditText;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户找回密码
 */
public class SSOPwdActivity extends BaseActivity {
    private PhoneCodeView phoneCodeView;
    private PasswordView passwordView;
    private Button nextButton;

    private PhoneEditText phoneView;
    private TextView uplinkSmsView;
    private TextView errorTipView;

    /**
     * Filled only by a successful code request and sent by both verifySmsCode and resetPassword;
     * it stays null until then.
     */
    private String userName;
    /**
     * Captured from the phone field each time the code button is pressed; later passed to the
     * uplink SMS screen and returned in the result Intent.
     */
    private String phoneNumber;
    // 上行短信验证成功后的ticket
    private String resetTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_activity_pwd);

        // ApiHelper is initialised with the get-password path before any request on this screen is
        // built.
        ApiHelper.init(this, "/api/getpasswd");

        phoneView = (PhoneEditText) findViewById(R.id.phone);
        phoneCodeView = (PhoneCodeView) findViewById(R.id.phone_code);
        passwordView = (PasswordView) findViewById(R.id.password);

        nextButton = (Button) findViewById(R.id.phone_step2_next);
        errorTipView = (TextView) findViewById(R.id.error_tips);
        // The phone and password views share one error tip view.
        phoneView.setErrorTipView(errorTipView);
        passwordView.setErrorTipView(errorTipView);

        phoneView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Any edit to the phone number re-enables the code button, so a changed number can
                // request a new code.
                phoneCodeView.setCodeButtonEnabled(true);
            }
        });

        passwordView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The next button is enabled on the first password edit and never disabled again
                // here; empty input is rejected in its click handler instead.
                nextButton.setEnabled(true);
            }
        });

        phoneCodeView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = phoneView.getPhone();
                if (ValidationUtils.isPhoneNumber(phoneNumber)) {
                    // The uplink SMS option is revealed the first time a valid number is submitted
                    // and stays visible afterwards.
                    uplinkSmsView.setVisibility(View.VISIBLE);
                    sendPasswordCode();
                } else {
                    phoneView.showPhoneError();
                    // reset returns the code button to its idle state after an invalid number.
                    phoneCodeView.reset();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = phoneCodeView.getPhoneCode();
                String password = passwordView.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                // Visibility of the code view selects the path: visible means the SMS-code path,
                // hidden means a key arrived in onActivityResult.
                if (phoneCodeView.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(code)) {
                        return;
                    }
                    verifySmsCode(code, password);
                    EventTracker.track(SSOPwdActivity.this,
                            EventTracker.EVENT_RESET_PASSWORD, EventTracker.PAGE_FORGET_PASSWORD);
                } else {
                    // With the code view hidden and no key stored, the click does nothing.
                    if (!TextUtils.isEmpty(resetTicket)) {
                        resetPassword(password, null, resetTicket);
                    }
                }
            }
        });

        uplinkSmsView = (TextView) findViewById(R.id.uplink_sms);
        uplinkSmsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SSOPwdActivity.this, SSOUplinkSMSActivity.class);
                intent.putExtra("phone", phoneNumber);
                startActivityForResult(intent, 100);
                EventTracker.track(SSOPwdActivity.this,
                        EventTracker.EVENT_UPLINK_SMS, EventTracker.PAGE_FORGET_PASSWORD);
            }
        });

        findViewById(R.id.email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSOPwdEmailActivity.start(SSOPwdActivity.this);
            }
        });
    }

    /**
     * 发送忘记密码验证码
     */
    private void sendPasswordCode() {
        LoadingDialogFragment.showLoading(getString(R.string.sso_msg_loading), getSupportFragmentManager());
        Map<String, String> params = new HashMap<>();
        // The phone number is sent under the key account; the e-mail screen sends an address under
        // the same key.
        params.put("account", phoneNumber);
        SendCodeRequest request = new SendCodeRequest(getSupportFragmentManager(), this, params);
        request.execute(new ResponseCallback<SSOPasswordBean>() {
            @Override
            public void onResponse(Response<SSOPasswordBean> response) {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                if (response.isSuccessful()) {
                    SSOPasswordBean data = response.body();
                    if (data != null) {
                        if (data.success) {
                            // 记录username
                            userName = data.username;
                            ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_msg_send_code);
                        } else {
                            // A refusal shows the server's message and leaves userName unchanged.
                            ToastUtils.showToast(SSOPwdActivity.this, data.message);
                        }
                    } else {
                        ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_error_network);
                    }
                } else {
                    ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_error_network);
                }
            }

            @Override
            public void onFailure() {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_error_network);
            }

            @Override
            public void onFinish() {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                // The code button is reset in onFinish rather than in onResponse or onFailure.
                phoneCodeView.reset();
            }
        });
    }

    /**
     * 手机验证码校验
     *
     * @param code     验证码
     * @param password 密码
     */
    private void verifySmsCode(String code, final String password) {
        LoadingDialogFragment.showLoading(getString(R.string.sso_msg_loading), getSupportFragmentManager());
        final String deviceId = DeviceUtils.getDeviceId(this);
        // The code is checked against the username recorded by sendPasswordCode, not against the
        // phone number typed in.
        Call<SSOSmsBean> call = SSOApi.getSsoApi(this, null, null).verifySms(userName, code, deviceId);
        call.enqueue(new Callback<SSOSmsBean>() {
            @Override
            public void onResponse(Call<SSOSmsBean> call, Response<SSOSmsBean> response) {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                if (response.isSuccessful()) {
                    SSOSmsBean data = response.body();
                    if (data == null) {
                        ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_error_network);
                        return;
                    }
                    if (data.success) {
                        String token = data.token;
                        // A success without a token leaves the screen as it is, with no message
                        // shown.
                        if (!TextUtils.isEmpty(token)) {
                            //验证成功
                            resetPassword(password, token, null); //重置密码
                        }
                    } else {
                        ToastUtils.showToast(SSOPwdActivity.this, data.message);
                    }
                } else {
                    ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_error_network);
                }
            }

            @Override
            public void onFailure(Call<SSOSmsBean> call, Throwable t) {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_error_network);
            }
        });
    }

    /**
     * 重置密码
     *
     * @param password 密码
     * @param token    手机验证token
     * @param key      上行短信后服务端返回key
     */
    private void resetPassword(final String password, String token,
                               String key) {
        LoadingDialogFragment.showLoading(getString(R.string.sso_msg_resetpwd), getSupportFragmentManager());
        final String deviceId = DeviceUtils.getDeviceId(this);
        // The callers here set only one of token and key: verifySmsCode passes the token with a
        // null key, and the uplink path passes null with resetTicket. The password is passed
        // twice.
        Call<SSOBaseBean> call = SSOApi.getSsoApi(this, null, null).
                resetPassword(userName, token, key, password, password, deviceId);
        call.enqueue(new Callback<SSOBaseBean>() {
            @Override
            public void onResponse(Call<SSOBaseBean> call, Response<SSOBaseBean> response) {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                if (response.isSuccessful()) {
                    SSOBaseBean data = response.body();
                    if (data == null) {
                        ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_error_network);
                        return;
                    }
                    if (data.success) {
                        ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_msg_resetpwd_success);
                        Intent intent = new Intent();
                        // The phone number stored at the last code request and the password as
                        // typed, trimmed, are handed back to the caller.
                        intent.putExtra("phone", phoneNumber);
                        intent.putExtra("password", password);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showToast(SSOPwdActivity.this, data.message);
                    }
                } else {
                    ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_error_network);
                }
            }

            @Override
            public void onFailure(Call<SSOBaseBean> call, Throwable t) {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                ToastUtils.showToast(SSOPwdActivity.this, R.string.sso_error_network);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100, the uplink SMS screen, is handled; other results are ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // 上行短信验证成功, 获取验证ticket
                resetTicket = data.getStringExtra("key");
                // Hiding the code view switches the next button to the key path on its next click.
                phoneCodeView.setVisibility(View.GONE);
            }
        }
    }
}
