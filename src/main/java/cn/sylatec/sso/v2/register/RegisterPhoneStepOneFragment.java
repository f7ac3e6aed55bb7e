/*
 * First phone-registration page: it checks the number, asks the server to text a code, and on
 * success opens the code page with the number. onClick validates, records phoneNumber and sends
 * the request with this fragment as the callback. onError closes the loading dialog and toasts.
 * onSuccess closes it and adds RegisterPhoneCodeFragment through the host activity under the tag
 * RegisterPhoneStepTwoFragment.
 */
package cn.sylatec.sso.v2.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.widget.MutableEditText;

import org.json.JSONObject;

/**
 * 手机注册，第一步：输入手机号并获取验证码
 */
public class RegisterPhoneStepOneFragment extends AccountBaseFragment implements View.OnClickListener, ApiCallback {

    protected MutableEditText phoneInput;
    protected TextView tipText;
    protected Button nextButton;
    /** the number the code was sent to */
    protected String phoneNumber;

    public static RegisterPhoneStepOneFragment newInstance(int accountType) {
        RegisterPhoneStepOneFragment fragment = new RegisterPhoneStepOneFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes its arguments through unchanged; onClick gives only the trimmed number.
     */
    protected void sendCode(String... args) {
        api.sendRegisterCode(this, args);
    }

    final boolean validatePhone(String phone) {
        // Empty is tested first so it gets its own message, and because the caller trims, input of
        // only spaces counts as empty. Each failure shows the hint and makes the tip line visible,
        // and nothing is sent.
        if (TextUtils.isEmpty(phone)) {
            showHintState(phoneInput, tipText, SsoStringIds.phoneEmpty, ErrorResources.sso_error_input_bg);
            tipText.setVisibility(View.VISIBLE);
            return false;
        } else if (!ValidationUtils.isPhoneNumber(phone)) {
            showHintState(phoneInput, tipText, SsoStringIds.phone_invalid, ErrorResources.sso_error_input_bg);
            tipText.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.nextButton) {
            KeyboardUtils.hideKeyboardForView(phoneInput);
            String phone = phoneInput.getText().toString().trim();
            if (validatePhone(phone)) {
                // Saved before the request so onSuccess hands on the number the code went to, even
                // if the field changes while waiting.
                phoneNumber = phone;
                LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_loading_send_code), getFragmentManager());
                sendCode(phone);
            }
        }
    }

    @Override
    public void onError(ApiException exception) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        // Same branching as the e-mail form: 1028 shows the raw message, 1024 goes through
        // ErrorMessageToaster, and other types only close the dialog.
        if (accountType == 1028) {
            ToastUtils.showToast(getHostActivity(), exception.getMessage());
        } else if (accountType == 1024) {
            ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), exception.getCode(), exception.getMessage());
        }
    }

    /**
     * For 1024 the reply's "message" is the key that the code check sends back, carried as the
     * nickname like SendCodeCallback does on a resend.
     */
    @Override
    public void onSuccess(JSONObject response) {
        // Dismissed first so that the early return below also leaves no dialog.
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        SsoInfo data = new SsoInfo();
        data.setUsername(phoneNumber);
        if (accountType == 1024) {
            String key = JsonUtils.optString(response, "message", null);
            // optString falls back to null here, and isEmpty treats null and empty alike. Either
            // way the toast shows and the page stays for another try.
            if (TextUtils.isEmpty(key)) {
                ToastUtils.showToast(getHostActivity(), SsoStringIds.sendCodeFailed);
                return;
            }
            data.setNickname(key);
        }
        // Other account types go on with only the username set.
        getHostActivity().addFragment(RegisterPhoneCodeFragment.newInstance(accountType, data),
                "RegisterPhoneStepTwoFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.registerPhone, container, false);
        phoneInput = (MutableEditText) view.findViewById(Ids.registerPhoneInput);
        tipText = (TextView) view.findViewById(Ids.registerPhoneError);
        nextButton = (Button) view.findViewById(Ids.nextButton);
        nextButton.setOnClickListener(this);
        return view;
    }
}
