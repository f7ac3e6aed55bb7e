/*
 * Registers an account from a username, e-mail and password, then signs in with the e-mail and
 * password. A submit click trims and checks the three fields, shows a loading dialog and sends the
 * register request with this fragment as the callback. onError closes the dialog and toasts;
 * onSuccess starts the login. The fields are looked up in onCreateView, so the other methods need
 * the view to exist.
 */
package cn.sylatec.sso.v2.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.KeyboardUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.config.ValidationUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.widget.MutableEditText;

import org.json.JSONObject;

/**
 * 以邮箱注册账户；注册成功后用邮箱和密码登录
 */
public class RegisterEmailFragment extends AccountBaseFragment implements View.OnClickListener, ApiCallback {

    protected MutableEditText usernameInput;
    protected MutableEditText emailInput;
    protected MutableEditText passwordInput;
    protected TextView errorView;
    protected Button submitButton;

    /**
     * The account type rides in the arguments under ACCOUNT_TYPE, the same key RegisterFragment
     * and the phone step use; onError branches on it.
     */
    public static RegisterEmailFragment newInstance(int accountType) {
        RegisterEmailFragment fragment = new RegisterEmailFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        fragment.setArguments(args);
        return fragment;
    }

    protected void clearInputs() {
        usernameInput.setText("");
        emailInput.setText("");
        passwordInput.setText("");
    }

    /**
     * Shows the first failing check on the message line.
     */
    final boolean validateInputs(String username, String email, String password) {
        // Checks run in order and stop at the first failure: username length 4 to 16 inclusive,
        // then e-mail form, then password length 8 to 16. A 3-letter username fails here even if
        // the e-mail is also wrong.
        if (username.length() < 4 || username.length() > 16) {
            showHintState(usernameInput, errorView, SsoStringIds.sso_msg_username_length, ErrorResources.sso_error_input_bg);
        } else if (!ValidationUtils.isEmail(email)) {
            showHintState(emailInput, errorView, SsoStringIds.email_invalid, ErrorResources.sso_error_input_bg);
        } else if (password.length() < 8 || password.length() > 16) {
            showHintState(passwordInput, errorView, SsoStringIds.sso_msg_password_length, ErrorResources.sso_error_input_bg);
        } else {
            return true;
        }
        // Reached only on failure; the success path leaves the message line as it was.
        errorView.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.submitButton) {
            KeyboardUtils.hideKeyboardForView(passwordInput);
            String username = usernameInput.getText().toString().trim();
            String email = emailInput.getText().toString().trim();
            // Trimmed like the others, so spaces around the password are dropped. onSuccess reads
            // it the same way, so the login sends what was registered.
            String password = passwordInput.getText().toString().trim();
            if (validateInputs(username, email, password)) {
                // Shown before the request so that onError can always dismiss it.
                LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_msg_registering), getFragmentManager());
                api.registerByEmail(this, username, password, email);
            }
        }
    }

    @Override
    public void onError(ApiException exception) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        // Type 1028 shows the server's message as is, and 1024 passes code and message to
        // ErrorMessageToaster. Any other type only loses the dialog.
        if (accountType == 1028) {
            ToastUtils.showToast(getHostActivity(), exception.getMessage());
        } else if (accountType == 1024) {
            ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), exception.getCode(), exception.getMessage());
        }
    }

    /**
     * Registered: signs in with the new account. LoginCallback closes the loading dialog.
     */
    @Override
    public void onSuccess(JSONObject response) {
        // The fields are read again rather than kept from onClick, so sign-in uses the e-mail, not
        // the username, with whatever the fields hold now.
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        requestLogin(email, password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.registerEmail, container, false);
        usernameInput = (MutableEditText) view.findViewById(Ids.registerUsername);
        emailInput = (MutableEditText) view.findViewById(Ids.registerEmail);
        passwordInput = (MutableEditText) view.findViewById(Ids.registerPassword);
        errorView = (TextView) view.findViewById(Ids.registerEmailError);
        submitButton = (Button) view.findViewById(Ids.submitButton);
        submitButton.setOnClickListener(this);
        return view;
    }
}
