/*
 * Binds a phone number to the account in two steps. The user requests a verification code, then
 * submits it with the temporary token from the intent. requestPhoneCode and submitPhoneCode each
 * show the shared loading dialog and send phone, username and tempToken, and the submit also sends
 * the code. A successful submit saves the returned bean into SsoManager and finishes with
 * RESULT_OK. The phone field holds the number captured when the code button was tapped, so later
 * edits to the text box are not submitted unless a new code is requested.
 */
package cn.sylatec.sso.v2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.api.ApiHelper;
import cn.sylatec.sso.v2.api.SSOApi;
import cn.sylatec.sso.v2.api.request.ResponseCallback;
import cn.sylatec.sso.v2.api.request.SendCodeRequest;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;
import cn.sylatec.sso.v2.util.AppInfoUtils;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.ValidationUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSOCompleteBean;
import cn.sylatec.sso.v2.widget.PhoneCodeView;
import cn.sylatec.sso.v2.widget.PhoneEditText;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSOCompleteActivity extends BaseActivity {

    private PhoneEditText phoneView;
    private PhoneCodeView phoneCodeView;
    private TextView errorTipView;
    private Button nextButton;

    /**
     * Comes from the "tempToken" extra, is null if that extra is absent, and is sent unchanged
     * with both requests.
     */
    private String tempToken;

    /**
     * Set only in the code-button handler. Until then it is null, which fails the phone check in
     * the next-button handler.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sso_activity_complete);

        ApiHelper.init(this, "/api/complete/phone/s1");
        tempToken = getIntent().getStringExtra("tempToken");


        phoneView = (PhoneEditText) findViewById(R.id.phone);
        phoneCodeView = (PhoneCodeView) findViewById(R.id.phone_code);
        errorTipView = (TextView) findViewById(R.id.error_tips);
        nextButton = (Button) findViewById(R.id.phone_step2_next);

        phoneView.setErrorTipView(errorTipView);
        phoneView.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Any edit to the number re-enables the code button, so a code can be requested
                // for the new number.
                phoneCodeView.setCodeButtonEnabled(true);
            }

        });
        phoneCodeView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneView.getPhone();
                // A valid number enables the next button and requests a code. An invalid one shows
                // the phone error and resets the code view instead.
                if (ValidationUtils.isPhoneNumber(phone)) {
                    nextButton.setEnabled(true);
                    requestPhoneCode();
                } else {
                    phoneView.showPhoneError();
                    phoneCodeView.reset();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneCode = phoneCodeView.getPhoneCode();

                // If either check fails, the tap does nothing and shows no message. The event is
                // tracked as soon as the submit starts, before any result arrives.
                if (ValidationUtils.isPhoneNumber(phone) && !TextUtils.isEmpty(phoneCode)) {
                    submitPhoneCode(phoneCode);
                    EventTracker.track(SSOCompleteActivity.this,
                            EventTracker.EVENT_CATEGORY, EventTracker.EVENT_LABEL);
                }
            }
        });
    }


    private void requestPhoneCode() {
        LoadingDialogFragment.showLoading(getString(R.string.sso_msg_getting), getSupportFragmentManager());
        String username = AppInfoUtils.getUsername(this);

        Map<String, String> formData = new HashMap<>();
        formData.put("phone", phone);
        formData.put("username", username);
        formData.put("tempToken", tempToken);

        // A 2xx reply with success false shows "error:message". Non-2xx replies and transport
        // failures both show the generic network string. onFinish resets the code view.
        new SendCodeRequest(getSupportFragmentManager(), this, formData).execute(new ResponseCallback<SSOBaseBean>() {

            @Override
            public void onResponse(Response<SSOBaseBean> response) {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                if (response.isSuccessful()) {
                    SSOBaseBean ssoBaseBean = response.body();

                    if (!ssoBaseBean.success) {
                        ToastUtils.showToast(SSOCompleteActivity.this, ssoBaseBean.error + ":" + ssoBaseBean.message);
                    }
                } else {
                    ToastUtils.showToast(SSOCompleteActivity.this, R.string.sso_error_network);
                }
            }

            @Override
            public void onFailure() {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                ToastUtils.showToast(SSOCompleteActivity.this, R.string.sso_error_network);
            }

            @Override
            public void onFinish() {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                phoneCodeView.reset();
            }
        });
    }

    void submitPhoneCode(String phoneCode) {
        LoadingDialogFragment.showLoading(getString(R.string.sso_msg_loading), getSupportFragmentManager());
        String username = AppInfoUtils.getUsername(this);

        Map<String, String> formData = new HashMap<>();
        formData.put("phone", phone);
        formData.put("code", phoneCode);
        formData.put("username", username);
        formData.put("tempToken", tempToken);

        // The same four values go both into the formData passed to getSsoApi and in as arguments
        // to completePhone.
        SSOApi.getSsoApi(this, null, formData).completePhone(phone, phoneCode, username, tempToken).enqueue(new Callback<SSOCompleteBean>() {

            @Override
            public void onResponse(Call<SSOCompleteBean> call, Response<SSOCompleteBean> response) {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());

                // A 2xx reply with no body is reported the same way as a network error.
                if (response.isSuccessful() && response.body() != null) {
                    SSOCompleteBean bean = response.body();

                    if (bean.success) {
                        // The bean is saved to SsoManager only on success, before RESULT_OK is set
                        // and the activity closes.
                        bean.saveTo(SsoManager.getInstance(SSOCompleteActivity.this));
                        SSOCompleteActivity.this.setResult(RESULT_OK);
                        SSOCompleteActivity.this.finish();
                    } else {
                        // The server's message is shown and the activity stays open, so the user
                        // can correct the code and submit again.
                        ToastUtils.showToast(SSOCompleteActivity.this, bean.message);
                    }

                } else {
                    ToastUtils.showToast(SSOCompleteActivity.this, R.string.sso_error_network);
                }
            }

            @Override
            public void onFailure(Call<SSOCompleteBean> call, Throwable t) {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                ToastUtils.showToast(SSOCompleteActivity.this, R.string.sso_error_network);
            }
        });
    }

}
