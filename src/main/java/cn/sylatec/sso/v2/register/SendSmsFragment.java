/*
 * Shows the user the number and text of an SMS they must send, opens the SMS app with them filled
 * in, and on return asks the server whether the message arrived. The SsoInfo from the arguments
 * carries the recipient in its email field and the body in its token field, both filled in by
 * UplinkCodeCallback. onClick sets smsOpened; onResume clears it and calls resendCode, whose
 * request reports to this fragment, and errors call resendCode again until sendAttempts reaches 3.
 * A success stores the returned value as nickname and opens the screen chosen by accountType and
 * notifyAction.
 */
package cn.sylatec.sso.v2.register;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.Colors;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

/**
 * Screen that asks the user to send an uplink SMS. When the user returns from the SMS app it calls
 * checkUplinkReceived and, on success, opens the next registration screen.
 */
public class SendSmsFragment extends AccountBaseFragment implements ApiCallback,
        View.OnClickListener {

    /**
     * Set when the SMS app is launched and cleared in onResume, so only the first resume after a
     * launch runs the check.
     */
    private boolean smsOpened = false;
    /**
     * Counts checks since the last reset. resendCode increments it before each request, and it
     * returns to 0 after a success or a reported error.
     */
    protected int sendAttempts = 0;
    /**
     * Chooses the next screen after a successful check; it is read from the arguments in
     * onViewCreated and defaults to 1024.
     */
    protected int notifyAction;
    /**
     * Shared registration data from the arguments; this fragment reads username, avatar, email and
     * token, and writes nickname before handing it on.
     */
    protected SsoInfo ssoData;

    /**
     * The argument keys must match the ones read in onCreate and onViewCreated.
     */
    public static SendSmsFragment newInstance(int accountType, int action, SsoInfo data) {
        SendSmsFragment fragment = new SendSmsFragment();

        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        args.putInt("uplink_notify_action", action);
        args.putSerializable("sso_pass_data_key", data);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * All checks go through here with this fragment as callback, so their results arrive in
     * onError and onSuccess.
     */
    private void requestSend(String... params) {
        api.checkUplinkReceived(this, params);
    }

    @Override
    public void onError(ApiException e) {
        // Retry the check up to three times before reporting the error
        if (sendAttempts < 3) {
            // The first check leaves sendAttempts at 1. Errors at 1 and 2 each start another
            // check, and the error at 3 is reported, so one return from the SMS app runs at most
            // three checks. The loading dialog stays up through the retries.
            resendCode();
        } else {
            LoadingDialogFragment.dismissLoading(getFragmentManager());

            // Type 1028 shows the raw message; 1024 passes the code to ErrorMessageToaster; other
            // types see only the dialog close.
            if (accountType == 1028) {
                ToastUtils.showToast(getHostActivity(), e.getMessage());
            } else if (accountType == 1024) {
                ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), e.getCode(),
                        e.getMessage());
            }
            // Reset so the next return from the SMS app starts a fresh count.
            sendAttempts = 0;
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        // A success ends the retry sequence.
        sendAttempts = 0;
        if (accountType == 1028) {
            // For 1028 the token is the code field of the first element of data.items; a missing
            // or empty code gives the code-missing toast and no navigation.
            JSONObject data = JsonUtils.getJsonObjectFromArray(response, "data", "items", 0);
            if (data != null && !TextUtils.isEmpty(JsonUtils.optStringValue(data, "code"))) {
                String token = JsonUtils.optStringValue(data, "code");
                ssoData.setNickname(token);
                // Inside this branch accountType is always 1028, so any notifyAction other than
                // 1024 opens RegisterPhoneNumberFragment.
                if (notifyAction == 1024) {
                    RegisterNicknameFragment fragment = RegisterNicknameFragment.newInstance(
                            accountType, ssoData);
                    getHostActivity().addFragment(fragment, "RegisterPhoneStepThreeFragment");
                } else if (accountType == 1028) {
                    RegisterPhoneNumberFragment fragment = RegisterPhoneNumberFragment.newInstance(
                            accountType, ssoData);
                    getHostActivity().addFragment(fragment, "ResetPasswordFragment");
                }
            } else {
                ToastUtils.showToast(getHostActivity(), SsoStringIds.sso_msg_code_missing);
            }
        } else if (accountType == 1024) {
            // For 1024 the token is the top-level message field; an empty one gives the
            // check-failed toast.
            String token = JsonUtils.optStringValue(response, "message");
            if (TextUtils.isEmpty(token)) {
                ToastUtils.showToast(getHostActivity(), SsoStringIds.sso_msg_uplink_check_failed);
            } else {
                ssoData.setNickname(token);
                // Here only 1024 and 1028 lead on; any other notifyAction stores the nickname but
                // stays on this screen.
                if (notifyAction == 1024) {
                    RegisterNicknameFragment fragment = RegisterNicknameFragment.newInstance(
                            accountType, ssoData);
                    getHostActivity().addFragment(fragment, "RegisterPhoneStepThreeFragment");
                } else if (notifyAction == 1028) {
                    RegisterPhoneNumberFragment fragment = RegisterPhoneNumberFragment.newInstance(
                            accountType, ssoData);
                    getHostActivity().addFragment(fragment, "ResetPasswordFragment");
                }
            }
        }
    }

    /**
     * Type 1028 sends the username with the avatar field, which UplinkCodeCallback filled from the
     * code in its reply; other types send only the username.
     */
    protected void resendCode() {
        sendAttempts += 1;
        if (accountType == 1028) {
            requestSend(ssoData.getUsername(), ssoData.getAvatar());
        } else {
            requestSend(ssoData.getUsername());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.sso_send_sms_btn) {
            smsOpened = true;
            try {
                // The smsto URI addresses the message to ssoData's email field, and the sms_body
                // extra prefills its token, the same values highlighted in onCreateView.
                Uri smsToUri = Uri.parse("smsto:" + ssoData.getEmail());
                Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
                intent.putExtra("sms_body", ssoData.getToken());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast(getHostActivity(), SsoStringIds.sso_msg_no_sms_app);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so it is set before onCreateView formats the text.
        ssoData = (SsoInfo) getArguments().getSerializable("sso_pass_data_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.sso_fragment_uplink_notify, container, false);
        TextView infoView = (TextView) view.findViewById(Ids.sso_uplink_info);
        view.findViewById(Ids.sso_send_sms_btn).setOnClickListener(this);

        // Each of the three values is found by its first occurrence in the formatted text and
        // given a 1.5x size and the highlight color. Each value must occur in that text, and when
        // two values are equal both spans land on the first match.
        SpannableString spannableString = new SpannableString(getString(SsoStringIds.sso_uplink_info_format,
                ssoData.getUsername(), ssoData.getToken(), ssoData.getEmail()));
        int usernameBegin = spannableString.toString().indexOf(ssoData.getUsername());
        int tokenBegin = spannableString.toString().indexOf(ssoData.getToken());
        int emailBegin = spannableString.toString().indexOf(ssoData.getEmail());
        spannableString.setSpan(new RelativeSizeSpan(1.5f), usernameBegin,
                usernameBegin + ssoData.getUsername().length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), tokenBegin,
                tokenBegin + ssoData.getToken().length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), emailBegin,
                emailBegin + ssoData.getEmail().length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(Colors.sso_highlight)),
                usernameBegin, usernameBegin + ssoData.getUsername().length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(Colors.sso_highlight)),
                tokenBegin, tokenBegin + ssoData.getToken().length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(Colors.sso_highlight)),
                emailBegin, emailBegin + ssoData.getEmail().length(), 0);
        infoView.setText(spannableString);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getString(SsoStringIds.sso_title_uplink_notify);
        setTitle2(title);
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Back from the SMS app: check whether the uplink message has arrived
        if (smsOpened) {
            smsOpened = false;
            // This loading dialog stays up through retries and is dismissed in onSuccess or on the
            // final onError.
            LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_loading_check), getFragmentManager());
            resendCode();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        // Falls back to 1024 when arguments are missing; newInstance always stores a value.
        notifyAction = (data != null) ? data.getInt("uplink_notify_action", 1024) : 1024;
    }
}
