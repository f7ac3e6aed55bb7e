/*
 * Screen where the user enters a code sent to their phone number, with buttons to submit it,
 * request a new one, or switch to uplink SMS verification. Each button starts a different request
 * with its own callback: submit reports to this fragment, resend to VerifyCodeCallback2 and uplink
 * to UplinkCodeCallback. The listener, callback and timer classes reach into the package-private
 * fields for the input, error line, resend button and ssoData. A successful submit stores the
 * returned value in ssoData and opens RegisterPhoneNumberFragment.
 */
package cn.sylatec.sso.v2.register;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.sso.v2.Colors;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.KeyboardUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

public class VerifyCodeFragment extends AccountBaseFragment implements ApiCallback,
        View.OnClickListener {

    /**
     * startCountdown disables it, and ResendCountDownTimer2 relabels it each tick and re-enables
     * it at the end.
     */
    Button resendButton;
    EditText codeInput;
    /**
     * Shared with CodeFocusListener2 and CodeInputWatcher2, which set and clear the code error.
     */
    TextView errorView;

    /**
     * Registration data from the arguments, also read and updated by UplinkCodeCallback and
     * VerifyCodeCallback2.
     */
    SsoInfo ssoData;

    public static VerifyCodeFragment newInstance(int accountType, SsoInfo data) {
        VerifyCodeFragment fragment = new VerifyCodeFragment();

        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        args.putSerializable("sso_pass_data_key", data);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Calls sendRetrieveCode to request a new code for the resend button. Results go to
     * VerifyCodeCallback2, not to this fragment.
     */
    private void verifyCode(String... params) {
        LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_loading_send_code), getFragmentManager());
        api.sendRetrieveCode(new VerifyCodeCallback2(this), params);
    }

    /**
     * Calls checkRetrieveCode with the entered code. Results come back to this fragment's onSuccess
     * and onError.
     */
    private void sendCode(String... params) {
        LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_loading_verify), getFragmentManager());
        api.checkRetrieveCode(this, params);
    }

    /**
     * Disables resend and starts a 60-second timer that ticks each second. It runs when the view
     * is created and after each successful resend, and each call makes a new timer.
     */
    void startCountdown() {
        resendButton.setEnabled(false);
        ResendCountDownTimer2 countDownTimer = new ResendCountDownTimer2(this, 60000, 1000);
        countDownTimer.start();
    }

    /**
     * Results go to UplinkCodeCallback, which opens SendSmsFragment when the reply has what it
     * needs.
     */
    private void requestUplinkCode(String... params) {
        LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_loading_verify), getFragmentManager());
        api.sendUplinkCode(new UplinkCodeCallback(this), params);
    }

    /**
     * Handles failures of checkRetrieveCode only, and shows the raw message for every account type.
     */
    @Override
    public void onError(ApiException e) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());

        ToastUtils.showToast(getHostActivity(), e.getMessage());
    }

    @Override
    public void onSuccess(JSONObject response) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());

        // For 1028 the code is taken from the first element of data.items and stored as avatar; a
        // missing or empty code gives the code-missing toast and no navigation.
        if (accountType == 1028) {
            JSONObject data = JsonUtils.getJsonObjectFromArray(response, "data", "items", 0);
            if (data != null && !TextUtils.isEmpty(JsonUtils.optStringValue(data, "code"))) {
                String token = JsonUtils.optStringValue(data, "code");
                ssoData.setAvatar(token);
                RegisterPhoneNumberFragment fragment = RegisterPhoneNumberFragment.newInstance(
                        accountType, ssoData);
                getHostActivity().addFragment(fragment, "ResetPasswordFragment");
            } else {
                ToastUtils.showToast(getHostActivity(), SsoStringIds.sso_msg_code_missing);
            }
        } else if (accountType == 1024) {
            // For 1024 both token and username must be non-empty, though only token is kept, as
            // nickname; otherwise nothing is shown after the dialog closes.
            String token = JsonUtils.optStringValue(response, "token");
            String username = JsonUtils.optStringValue(response, "username");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(username)) {
                ssoData.setNickname(token);
                RegisterPhoneNumberFragment fragment = RegisterPhoneNumberFragment.newInstance(
                        accountType, ssoData);
                getHostActivity().addFragment(fragment, "ResetPasswordFragment");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.sso_verify_commit_btn) {
            KeyboardUtils.hideKeyboardForView(codeInput);
            String code = codeInput.getText().toString().trim();
            // An empty or blank code shows the error and sends nothing.
            if (TextUtils.isEmpty(code)) {
                errorView.setText(SsoStringIds.sso_error_code_empty);
                return;
            }

            // Type 1028 checks the code against the username, 1024 against getAppUid(); other
            // types send nothing.
            if (accountType == 1028) {
                sendCode(ssoData.getUsername(), code);
            } else if (accountType == 1024) {
                sendCode(ssoData.getAppUid(), code);
            }
        }

        if (v.getId() == Ids.sso_resend_code_btn) {
            // Clearing the input fires CodeInputWatcher2, which empties the error line, before the
            // new code is requested.
            codeInput.setText("");
            verifyCode(ssoData.getUsername());
        }

        if (v.getId() == Ids.sso_uplink_btn) {
            requestUplinkCode(ssoData.getUsername());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so it is set before onCreateView formats the username.
        ssoData = (SsoInfo) getArguments().getSerializable("sso_pass_data_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.sso_fragment_verify_code, container, false);
        TextView infoView = (TextView) view.findViewById(Ids.sso_verify_info);
        codeInput = (EditText) view.findViewById(Ids.sso_verify_code_input);
        resendButton = (Button) view.findViewById(Ids.sso_resend_code_btn);
        Button commitButton = (Button) view.findViewById(Ids.sso_verify_commit_btn);
        errorView = (TextView) view.findViewById(Ids.sso_verify_error);

        codeInput.addTextChangedListener(new CodeInputWatcher2(this));
        codeInput.setOnFocusChangeListener(new CodeFocusListener2(this));
        resendButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        view.findViewById(Ids.sso_uplink_btn).setOnClickListener(this);

        // Show the phone number grouped as 3-4-rest
        String username = ssoData.getUsername().substring(0, 3) + " " +
                ssoData.getUsername().substring(3, 7) + " " + ssoData.getUsername().substring(7);

        // With the grouping above, 12345678901 becomes 123 4567 8901, and the username needs at
        // least 7 characters for the substrings. The grouped text is found by indexOf and given a
        // 1.5x size and the highlight color.
        SpannableString spannableString = new SpannableString(
                getString(SsoStringIds.sso_verify_info_format, username));
        int usernameBegin = spannableString.toString().indexOf(username);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), usernameBegin,
                usernameBegin + username.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(Colors.sso_highlight)),
                usernameBegin, usernameBegin + username.length(), 0);
        infoView.setText(spannableString);

        // Starts the countdown each time the view is created, so resend is disabled for the first
        // 60 seconds on the screen.
        startCountdown();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(SsoStringIds.sso_title_verify_code);
    }
}
