/*
 * Lets the user request a password-reset e-mail instead of an SMS code. The account field accepts
 * e-mail only; the submit button sends the address through the same SendCodeRequest the phone
 * screen uses. On success the notification screen is opened with the address and this screen
 * closes. A server refusal shows the server's message, while a missing body or failed request
 * shows the network error.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.api.request.ResponseCallback;
import cn.sylatec.sso.v2.api.request.SendCodeRequest;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;
import cn.sylatec.sso.v2.config.ValidationUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.model.SSOPasswordBean;
import cn.sylatec.sso.v2.widget.AccountView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class SSOPwdEmailActivity extends BaseActivity {
    private AccountView accountView;
    private Button submitButton;

    /**
     * Started without a request code, so nothing is reported back to the launching screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SSOPwdEmailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_activity_pwd_email);

        accountView = (AccountView) findViewById(R.id.email);
        TextView errorTipView = (TextView) findViewById(R.id.error_tips);
        accountView.setErrorTipView(errorTipView);
        accountView.setOnlyEmail(true);
        accountView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Enabled on the first edit and never disabled again here; addresses are checked
                // in the click handler instead.
                submitButton.setEnabled(true);
            }
        });

        submitButton = (Button) findViewById(R.id.btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String email = accountView.getAccount();
                // An address that fails isEmail is dropped with no request and no toast.
                if (ValidationUtils.isEmail(email)) {
                    requestPasswordEmail(email);
                }
            }
        });

        findViewById(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SSOPwdActivity opens this screen through start, so finishing returns to the
                // phone-based recovery there.
                finish();
            }
        });
    }

    private void requestPasswordEmail(final String email) {
        LoadingDialogFragment.showLoading(getString(R.string.sso_msg_loading), getSupportFragmentManager());
        Map<String, String> map = new HashMap<>();
        map.put("account", email);
        SendCodeRequest request = new SendCodeRequest(getSupportFragmentManager(), this, map);
        request.execute(new ResponseCallback<SSOPasswordBean>() {
            @Override
            public void onResponse(Response<SSOPasswordBean> response) {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                // A missing body and an HTTP error share one branch and both show the network
                // error.
                if (response.isSuccessful() && response.body() != null) {
                    SSOPasswordBean data = response.body();
                    if (data.success) {
                        SSOPwdEmailNotifyActivity.start(SSOPwdEmailActivity.this, email);
                        // Finishing after starting the notice screen takes this form off the back
                        // stack.
                        finish();
                    } else {
                        ToastUtils.showToast(SSOPwdEmailActivity.this, data.message);
                    }
                } else {
                    ToastUtils.showToast(SSOPwdEmailActivity.this, R.string.sso_error_network);
                }
            }

            @Override
            public void onFailure() {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                ToastUtils.showToast(SSOPwdEmailActivity.this, R.string.sso_error_network);
            }

            @Override
            public void onFinish() {
                LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
            }
        });
    }
}
