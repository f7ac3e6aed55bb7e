/*
 * Forgot-password screen with one input field. For type 1024 any non-empty input is sent as a
 * reset request whose answer comes to onSuccess. For type 1028 an all-digit input is first checked
 * with a Volley request whose result goes to DoctorIdCheckCallback, which then calls submitVerify;
 * other input must be a valid email and is sent as a reset request. onSuccess replaces this screen
 * with EmailHintFragment or VerifyCodeFragment depending on type and response, and onError shows a
 * toast.
 */
package cn.sylatec.sso.v2.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.network.VolleyManager;
import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.KeyboardUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.config.ValidationUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.request2.ApiRequestFactory;
import cn.sylatec.sso.v2.widget.EmailAutoCompleteTextView;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

public class ForgetPasswordFragment extends AccountBaseFragment implements View.OnClickListener, ApiCallback {

    /**
     * The last submitted 1028 input, kept for DoctorIdCheckCallback and for the EmailHintFragment
     * opened in onSuccess.
     */
    String doctorId;
    EmailAutoCompleteTextView emailField;
    private TextView errorView;

    /**
     * Called from DoctorIdCheckCallback; the reply goes to SmsVerifyCallback rather than to this
     * fragment, and no loading dialog is opened here.
     */
    void submitVerify(String... values) {
        this.api.sendRetrieveCode(new SmsVerifyCallback(this), values);
    }

    /**
     * The loading dialog shown here is dismissed in onSuccess or onError.
     */
    private void submitCheck(String... values) {
        LoadingDialogFragment.showLoading(getString(SsoStringIds.sending), getFragmentManager());
        this.api.sendPasswordResetEmail(this, values);
    }

    public static ForgetPasswordFragment newInstance(int type) {
        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ACCOUNT_TYPE", type);
        forgetPasswordFragment.setArguments(bundle);
        return forgetPasswordFragment;
    }

    /**
     * Only emptiness is checked, with a message chosen by type; any type other than 1024 or 1028
     * returns false without showing anything.
     */
    final boolean validateInput(String sEmail) {
        if (this.accountType == 1024) {
            if (TextUtils.isEmpty(sEmail)) {
                showHintState(emailField, errorView, SsoStringIds.account_invalid, ErrorResources.sso_error_input_bg);
                return false;
            }
            return true;
        } else if (this.accountType == 1028) {
            if (TextUtils.isEmpty(sEmail)) {
                showHintState(emailField, errorView, SsoStringIds.doctor_forgot_account_empty, ErrorResources.sso_error_input_bg);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * A failed check writes its hint to the single message line that validateEmail and
     * validateInput also use.
     */
    final boolean validatePhone(String phone) {
        if (!ValidationUtils.isPhoneNumber(phone)) {
            showHintState(emailField, errorView, SsoStringIds.phone_invalid, ErrorResources.sso_error_input_bg);
            return false;
        }
        return true;
    }

    final boolean validateEmail(String email) {
        if (!ValidationUtils.isEmail(email)) {
            showHintState(emailField, errorView, SsoStringIds.email_invalid, ErrorResources.sso_error_input_bg);
            return false;
        }
        return true;
    }

    @Override
    public void onError(ApiException error) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        // 1028 shows the server's message as it is, 1024 maps the code to a toast, and other types
        // only lose the loading dialog.
        if (this.accountType == 1028) {
            ToastUtils.showToast(getHostActivity(), error.getMessage());
        } else if (this.accountType == 1024) {
            ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        if (this.accountType == 1028) {
            // For 1028 the hint screen gets doctorId, which holds whatever was submitted, email or
            // number.
            getHostActivity().popFragment();
            getHostActivity().replaceFragment(EmailHintFragment.newInstance(accountType, doctorId), "NotifyFragment");
        } else if (this.accountType == 1024) {
            // For 1024 a non-empty "email" wins; otherwise a non-empty "phone" opens the code
            // screen with "username" as the app uid and the phone as username; with neither, the
            // screen stays as it is.
            String email = JsonUtils.optStringValue(data, "email");
            String phone = JsonUtils.optStringValue(data, "phone");
            if (!TextUtils.isEmpty(email)) {
                getHostActivity().popFragment();
                getHostActivity().replaceFragment(EmailHintFragment.newInstance(accountType, email), "NotifyFragment");
            } else if (!TextUtils.isEmpty(phone)) {
                String appUid = JsonUtils.optStringValue(data, "username");
                SsoInfo ssoInfo = new SsoInfo();
                ssoInfo.setAppUid(appUid);
                ssoInfo.setUsername(phone);
                getHostActivity().popFragment();
                getHostActivity().replaceFragment(VerifyCodeFragment.newInstance(accountType, ssoInfo), "VerifySmsCodeFragment");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == Ids.submit_forgot) {
            KeyboardUtils.hideKeyboardForView(emailField);
            String sEmail = emailField.getText().toString().trim();
            // 1024 sends any non-empty input; 1028 splits it by content below.
            if (this.accountType == 1024) {
                if (validateInput(sEmail)) {
                    submitCheck(sEmail);
                }
            } else if (this.accountType == 1028) {
                if (validateInput(sEmail)) {
                    // TextUtils.isDigitsOnly decides the route; "" cannot reach it because
                    // validateInput already rejected it.
                    if (TextUtils.isDigitsOnly(sEmail)) {
                        //手机号
                        if (validatePhone(sEmail)) {
                            LoadingDialogFragment.showLoading(getString(SsoStringIds.sending), getFragmentManager());
                            // Stored before the request so DoctorIdCheckCallback can pass it to
                            // submitVerify.
                            this.doctorId = sEmail;
                            ApiRequestFactory factory = new ApiRequestFactory(getSession());
                            // The input is appended to the URL as typed, and the request is tagged
                            // "DOCTOR_ID_CHECK" in the queue.
                            VolleyManager.getInstance().addToRequestQueue(factory.newJsonRequest(new DoctorIdCheckCallback(this), factory.getBaseUrl() + "/id/check?id=" + this.doctorId), "DOCTOR_ID_CHECK");
                        }
                    } else {
                        if (validateEmail(sEmail)) {
                            this.doctorId = sEmail;
                            submitCheck(sEmail);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragment_lost_password, container, false);
        Button submitButton = (Button) view.findViewById(Ids.submit_forgot);
        this.emailField = (EmailAutoCompleteTextView) view.findViewById(Ids.email_forgot);
        this.errorView = (TextView) view.findViewById(Ids.forgot_error_hint);
        this.emailField.disableSuggestions();
        this.emailField.setClearListener(createClearListener(emailField));
        // The field has no left icon; only the clear icon on the right appears, and the focus
        // callback validates on blur.
        this.emailField.setOnFocusChangeListener(createFocusListener(emailField, 0, 0, ErrorResources.delete_en, 0, new ForgetFocusCallback(this)));
        // Each edit resets the message and background to input_hint and input_normal.
        this.emailField.addTextChangedListener(createTextWatcher(emailField, 0, 0, ErrorResources.delete_en, 0, ErrorResources.input_normal, errorView, SsoStringIds.input_hint));
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(SsoStringIds.forgot_password_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placed after super, which sets accountType.
        if (this.accountType == 1028) {
            this.emailField.setHint(SsoStringIds.doctor_account_hint);
        }
    }

}
