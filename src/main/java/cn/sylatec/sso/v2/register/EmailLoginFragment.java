/*
 * Login screen with an account field and a password field. The fragment is its own ApiCallback:
 * tapping login hides the keyboard, validates both fields, shows a loading dialog and sends the
 * login through the api chosen in AccountBaseFragment; onSuccess stores token, user and type in
 * the session and finishes the host, onError shows a message that depends on accountType. Focus
 * and text listeners rerun the same checks and keep at most one of the two error lines visible.
 * The options menu and the forgot-password link open RegisterFragment and ForgetPasswordFragment,
 * passing accountType on.
 */
package cn.sylatec.sso.v2.register;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.Menus;
import cn.sylatec.sso.v2.SsoAppUser;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.KeyboardUtils;
import cn.sylatec.sso.v2.config.PasswordToggleUtils;
import cn.sylatec.sso.v2.config.ValidationUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.ClearListener;
import cn.sylatec.sso.v2.widget.EmailAutoCompleteTextView;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.widget.MutableEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱登录
 */
public class EmailLoginFragment extends AccountBaseFragment implements View.OnClickListener, ApiCallback, ClearListener {

    /**
     * Read directly by EmailTextWatcher2, EmailFocusCallback and PasswordTextWatcher2, so these
     * fields stay non-private.
     */
    protected EmailAutoCompleteTextView emailField;
    protected MutableEditText passwordField;
    protected TextView emailErrorView;
    protected TextView passwordErrorView;

    /**
     * The type is stored under ACCOUNT_TYPE and read back by AccountBaseFragment.onViewCreated.
     */
    public static EmailLoginFragment newInstance(int type) {
        EmailLoginFragment emailLoginFragment = new EmailLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ACCOUNT_TYPE", type);
        emailLoginFragment.setArguments(bundle);
        return emailLoginFragment;
    }

    @Override
    public void onError(ApiException error) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        // For 1028 a modal alert shows fixed HTML text and ignores the error's own message; 1024
        // maps the code to a toast; any other type only loses the loading dialog.
        if (this.accountType == 1028) {
            new AlertDialog.Builder(getHostActivity()).setTitle(getString(android.R.string.dialog_alert_title)).setMessage(Html.fromHtml(getString(SsoStringIds.doctor_login_error))).setPositiveButton(getString(android.R.string.ok), new DialogDismissListener(this)).show();
        } else if (this.accountType == 1024) {
            ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        SsoManager manager = getSession();
        try {
            // The two types read different keys: 1028 stores an SsoAppUser and uses "appuid" as
            // the token, 1024 uses "token" and an SsoUserInfo.
            if (this.accountType == 1028) {
                manager.setUserInfo(new SsoAppUser(data));
                // If "appuid" is missing, the user info is already stored when the JSONException
                // is raised.
                manager.setToken(data.getString("appuid"));
            } else if (this.accountType == 1024) {
                manager.setToken(data.getString("token"));
                SsoUserInfo user = new SsoUserInfo(data);
                manager.setUserInfo(user);
            }
            // Reached for any type, so an unknown type only records the type before finishing with
            // 20000.
            manager.setAccountType(accountType);
            getHostActivity().finishWithResult(20000);
        } catch (JSONException e1) {
            ErrorMessageToaster.showErrorToast(getHostActivity(), -1);
        }
    }

    protected void submitLogin(String... values) {
        LoadingDialogFragment.showLoading(getString(SsoStringIds.logging_in), getFragmentManager());
        // The fragment itself receives the result in onSuccess or onError.
        this.api.login(this, values);
    }

    @Override
    public void onClear() {
        // Here the password field's clear action runs PasswordToggleUtils with the show and hide
        // icons instead of emptying the text.
        PasswordToggleUtils.togglePasswordVisibility(passwordField, ErrorResources.password_icon, 0, ErrorResources.hide_password, ErrorResources.show_password, 0);
    }

    /**
     * Returns false and shows the hint on the account line while hiding the password line, so only
     * one message is visible. Empty input picks account_empty for 1024 and doctor_account_empty
     * otherwise; other input must pass ValidationUtils.isNickname.
     */
    protected boolean validateEmail(String sEmail) {
        if (TextUtils.isEmpty(sEmail)) {
            showHintState(emailField, emailErrorView, accountType == 1024 ? SsoStringIds.account_empty : SsoStringIds.doctor_account_empty, ErrorResources.sso_error_input_bg);
            emailErrorView.setVisibility(View.VISIBLE);
            passwordErrorView.setVisibility(View.INVISIBLE);
            return false;
        } else if (!ValidationUtils.isNickname(sEmail)) {
            showHintState(emailField, emailErrorView, SsoStringIds.account_invalid, ErrorResources.sso_error_input_bg);
            emailErrorView.setVisibility(View.VISIBLE);
            passwordErrorView.setVisibility(View.INVISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Empty is the only rejected case; the password line is shown and the account line hidden.
     */
    protected boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            showHintState(passwordField, passwordErrorView, SsoStringIds.password_empty, ErrorResources.sso_error_input_bg);
            emailErrorView.setVisibility(View.INVISIBLE);
            passwordErrorView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.login) {
            KeyboardUtils.hideKeyboardForView(emailField);
            String sEmail = emailField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();
            // The || short-circuits, so with a bad account the password is not checked and only
            // the account message appears.
            if (!validateEmail(sEmail) || !validatePassword(password)) {
                return;
            }
            submitLogin(sEmail, password);
        }
        // A separate if rather than else; a view id can match only one of the two.
        if (id == Ids.forgot_password) {
            getHostActivity().replaceFragmentWithAnimation(ForgetPasswordFragment.newInstance(accountType), "LostPasswordFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragment_login, container, false);

        emailField = (EmailAutoCompleteTextView) view.findViewById(Ids.auto_email);
        emailField.disableSuggestions();

        passwordField = (MutableEditText) view.findViewById(Ids.password);
        // Prefers the monospace face for the password, with the default face as a fallback.
        if (Typeface.MONOSPACE != null) {
            passwordField.setTypeface(Typeface.MONOSPACE);
        } else {
            passwordField.setTypeface(Typeface.DEFAULT);
        }

        emailErrorView = (TextView) view.findViewById(Ids.email_error_hint);
        passwordErrorView = (TextView) view.findViewById(Ids.password_error_hint);

        Button loginButton = (Button) view.findViewById(Ids.login);
        TextView passwordQuestionButton = (TextView) view.findViewById(Ids.forgot_password);
        loginButton.setOnClickListener(this);
        passwordQuestionButton.setOnClickListener(this);

        // The account field is wired by hand: its own watcher, a ClearTextAction, and a
        // FocusDrawableListener with the email icon on the left and the clear icon on the right
        // that also validates on blur.
        emailField.addTextChangedListener(new EmailTextWatcher2(this));
        emailField.setClearListener(createClearListener(emailField));
        emailField.setOnFocusChangeListener(createFocusListener(emailField, ErrorResources.email_address, 0, ErrorResources.delete_en, 0, new EmailFocusCallback(this)));
        passwordField.addTextChangedListener(new PasswordTextWatcher2(this));
        // The fragment handles the password field's clear action itself through onClear.
        passwordField.setClearListener(this);
        passwordField.setOnFocusChangeListener(new PasswordFocusListener3(this));

        // Needed for onPrepareOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == Ids.action_register) {
            getHostActivity().replaceFragmentWithAnimation(RegisterFragment.newInstance(accountType), "RegisterFragment");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The base already cleared the menu; this screen then adds the items from Menus.first,
        // including the register action.
        menu.clear();
        MenuInflater inflater = getHostActivity().getMenuInflater();
        inflater.inflate(Menus.first, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(SsoStringIds.login_title);
        // Pans the window instead of resizing it when the keyboard opens.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, which is where accountType is read from the arguments; onCreateView
        // runs before that and cannot rely on it.
        if (this.accountType == 1028) {
            this.emailField.setHint(SsoStringIds.doctor_account_hint);
        }
    }

}
