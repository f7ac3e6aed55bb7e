/*
 * Runs the first step of phone registration: the user enters a phone number, requests an SMS code
 * and submits it for checking. sendPhoneCode stores the server's message as key, and
 * verifyPhoneCode sends that key back with phone and code; on success the flow moves to
 * SSORegSubmitActivity. Instead of a code, the user can open SSOUplinkSMSActivity to verify by
 * sending an SMS, and the key it returns is forwarded the same way. onActivityResult closes this
 * screen with RESULT_OK once the submit screen reports success.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.R2;
import cn.sylatec.sso.v2.api.ApiHelper;
import cn.sylatec.sso.v2.api.SSOCalls;
import cn.sylatec.sso.v2.api.request.ResponseCallback;
import cn.sylatec.sso.v2.api.request.SendCodeRequest;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.ValidationUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.widget.PhoneCodeView;
import cn.sylatec.sso.v2.widget.PhoneEditText;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSORegActivity extends BaseActivity {

    private PhoneEditText phoneView;
    private PhoneCodeView phoneCodeView;

    private TextView errorTips;
    private Button nextButton;

    private TextView uplinkSms;

    /**
     * Set when the code button is tapped, before validation, and later reused by verifyPhoneCode
     * and the uplink-SMS link.
     */
    private String phone;
    /**
     * Set only by a successful send-code response with a non-empty message; it stays null until
     * then and is passed to verifyPhoneCode.
     */
    private String key;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.Layout.sso_activity_reg);

        phoneView = (PhoneEditText) findViewById(R2.Id.phone);
        phoneCodeView = (PhoneCodeView) findViewById(R2.Id.phone_code);

        errorTips = (TextView) findViewById(R2.Id.error_tips);
        nextButton = (Button) findViewById(R2.Id.next_btn);

        uplinkSms = (TextView) findViewById(R2.Id.uplink_sms);

        ApiHelper.init(this, "/api/reg2/phone/s1");

        phoneView.setErrorTipView(errorTips);
        phoneView.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Any edit to the number re-enables the code button, so a code can be requested
                // again for a changed number.
                phoneCodeView.setCodeButtonEnabled(true);
            }
        });

        phoneCodeView.setOnButtonClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                phone = phoneView.getPhone();
                if (ValidationUtils.isPhoneNumber(phone)) {
                    // The next button and the uplink-SMS link only become usable once a valid
                    // number has been sent for a code.
                    nextButton.setEnabled(true);
                    uplinkSms.setVisibility(View.VISIBLE);
                    sendPhoneCode(phone);
                } else {
                    phoneView.showPhoneError();
                    // Resets the code button so the user can try again after correcting the
                    // number.
                    phoneCodeView.reset();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String code = phoneCodeView.getPhoneCode();
                // Only emptiness is checked here; the code's format is left to the server.
                if (TextUtils.isEmpty(code)) {
                    errorTips.setText(R2.StringRes.sso_tip_error_code);
                } else {
                    verifyPhoneCode(code);
                    // Tracked as soon as the request starts, whatever its outcome.
                    EventTracker.track(SSORegActivity.this, EventTracker.EVENT_REG_NEXT, EventTracker.PAGE_REG);
                }
            }
        });

        uplinkSms.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(SSORegActivity.this, SSOUplinkSMSActivity.class);
                intent.putExtra("phone", phone);
                // Request code 101 tells onActivityResult to forward the returned key to the
                // submit screen.
                startActivityForResult(intent, 101);
                EventTracker.track(SSORegActivity.this, EventTracker.EVENT_REG_UPLINK_SMS, EventTracker.PAGE_REG);
            }
        });
    }

    private void sendPhoneCode(String phone) {
        LoadingDialogFragment.showLoading(getString(R2.StringRes.sso_msg_getting), getSupportFragmentManager());

        Map<String, String> data = new HashMap<>();
        data.put("phone", phone);

        new SendCodeRequest(getSupportFragmentManager(), this, data)
                .execute(new ResponseCallback<SSOBaseBean>() {
                    @Override public void onResponse(Response<SSOBaseBean> response) {
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        // Three outcomes: an HTTP success whose body has success set, a body with
                        // success unset (shown as "error:message"), or no usable body (network
                        // error toast).
                        if (response.isSuccessful() && response.body() != null) {
                            SSOBaseBean body = response.body();
                            if (body.success) {
                                // On success the message field carries the key, not display text;
                                // an empty message is treated as an error and leaves key
                                // unchanged.
                                String message = body.message;
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(SSORegActivity.this, R2.StringRes.sso_api_error_124);
                                } else {
                                    key = message;
                                    ToastUtils.showToast(SSORegActivity.this, R2.StringRes.sso_msg_send_code);
                                }
                            } else {
                                // Error 1012 is also recorded as a send-code error event; every
                                // failure is shown as a toast either way.
                                if (body.error == 1012) {
                                    EventTracker.track(SSORegActivity.this,
                                            EventTracker.EVENT_REG_SEND_CODE_ERROR,
                                            EventTracker.PAGE_REG);
                                }
                                ToastUtils.showToast(SSORegActivity.this, body.error + ":" + body.message);
                            }
                        } else {
                            ToastUtils.showToast(SSORegActivity.this, R2.StringRes.sso_error_network);
                        }
                    }

                    @Override public void onFailure() {
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        ToastUtils.showToast(SSORegActivity.this, R2.StringRes.sso_error_network);
                    }

                    @Override public void onCancel() {
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        // Cancelling the request resets the code button so it can be pressed
                        // again.
                        phoneCodeView.reset();
                    }
                });
    }

    private void verifyPhoneCode(String code) {
        LoadingDialogFragment.showLoading(getString(R2.StringRes.sso_msg_loading), getSupportFragmentManager());

        // Sends the phone captured at the last code-button tap together with the key saved by
        // sendPhoneCode.
        SSOCalls.verifyPhoneCode(this, phone, code, key)
                .enqueue(new Callback<SSOBaseBean>() {
                    @Override public void onResponse(Call<SSOBaseBean> call,
                                                     Response<SSOBaseBean> response) {
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        if (response.isSuccessful() && response.body() != null) {
                            SSOBaseBean body = response.body();
                            if (body.success) {
                                Intent intent = new Intent(SSORegActivity.this,
                                        SSORegSubmitActivity.class);
                                intent.putExtra("from", 2);
                                intent.putExtra("phone", phone);
                                // The verify response's message becomes the key for the submit
                                // screen, in place of the one from sendPhoneCode.
                                intent.putExtra("key", body.message);
                                // Request code 201 marks this path; 200 marks the uplink path, and
                                // onActivityResult finishes the same way for both.
                                startActivityForResult(intent, 201);
                            } else {
                                ToastUtils.showToast(SSORegActivity.this, body.message);
                            }
                        } else {
                            ToastUtils.showToast(SSORegActivity.this, R2.StringRes.sso_error_network);
                        }
                    }

                    @Override public void onFailure(Call<SSOBaseBean> call, Throwable t) {
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        ToastUtils.showToast(SSORegActivity.this, R2.StringRes.sso_error_network);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, which leaves the user on this screen.
        if (resultCode == RESULT_OK) {
            // 101: uplink SMS verified; 200 and 201: registration finished
            switch (requestCode) {
                case 101:
                    // The key returned by SSOUplinkSMSActivity in its result intent.
                    String key = data.getStringExtra("key");
                    Intent intent = new Intent(SSORegActivity.this, SSORegSubmitActivity.class);
                    intent.putExtra("from", 2);
                    intent.putExtra("phone", phone);
                    intent.putExtra("key", key);
                    startActivityForResult(intent, 200);
                    break;
                case 200:
                case 201:
                    // Passes success up to whichever screen started registration.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
