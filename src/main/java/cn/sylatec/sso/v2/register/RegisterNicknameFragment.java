/*
 * Final registration screen, pushed by RegisterPhoneCodeFragment once the code step succeeds: it
 * collects a username and password, checks their lengths, and calls registerByPhone with the
 * username and nickname carried in passData plus the two entries. The fragment is its own
 * ApiCallback. For account type 1028 a successful reply becomes the signed-in user in the session
 * and the host finishes; for 1024 it logs in through requestLogin with the entered password.
 * Listener classes in this package read usernameInput, passwordInput and passwordTip and call
 * validateUsername, validatePassword and submit, so these stay package-visible.
 */
package cn.sylatec.sso.v2.register;

import android.os.Build;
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
import cn.sylatec.sso.v2.SsoAppUser;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.KeyboardUtils;
import cn.sylatec.sso.v2.config.PasswordToggleUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.ClearListener;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.widget.MutableEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>This class is fragment and we would replace BaseSsoActivity 's content with an instance of it.</p>
 *
 */
public class RegisterNicknameFragment extends AccountBaseFragment implements View.OnClickListener,ApiCallback,ClearListener{

    /**
     * Read by UsernameFocusListener; passwordInput and passwordTip are read by
     * PasswordFocusListener2 and ConfirmTextWatcher.
     */
    MutableEditText usernameInput;
    protected MutableEditText passwordInput;
    private TextView usernameTip;
    TextView passwordTip;
    /** data carried between the registration steps */
    protected SsoInfo passData;

    /**
     * The arguments bundle keeps the account type and passData across fragment re-creation; the
     * key sso_pass_data_key must match the one onCreate reads back.
     */
    public static RegisterNicknameFragment newInstance(int accountType, SsoInfo passData) {
        RegisterNicknameFragment instance = new RegisterNicknameFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        args.putSerializable("sso_pass_data_key",passData);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Parameters go in the order passData username, passData nickname, entered username, entered
     * password; the reply arrives in this fragment's onSuccess or onError.
     */
    private void register(String... params){
        api.registerByPhone(this, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance, because getArguments() is otherwise null
        // here and passData is needed by onCreateView and submit.
        passData = (SsoInfo) getArguments().getSerializable("sso_pass_data_key");
    }

    private boolean validateInputs(String username,String password){
        // The && short-circuits, so with a bad username the password is not checked and only the
        // username hint is shown.
        return validateUsername(username) && validatePassword(password);
    }

    final boolean validateUsername(String username){
        boolean result = false;
        // Accepts 4 to 16 characters inclusive: "abc" fails, "abcd" passes; a failure shows the
        // length message with the error background and returns false.
        if (username.length() >= 4 && username.length() <= 16) {
            result = true;
        } else {
            showHintState(usernameInput, usernameTip, SsoStringIds.sso_msg_username_length, ErrorResources.sso_error_input_bg);
        }
        return result;
    }

    final boolean validatePassword(String password){
        boolean result = false;
        // Same shape with an 8 to 16 character range; PasswordFocusListener2 also calls it when
        // the field loses focus.
        if (password.length() >= 8 && password.length() <= 16) {
            result = true;
        } else {
            showHintState(passwordInput, passwordTip, SsoStringIds.sso_msg_password_length, ErrorResources.sso_error_input_bg);
        }
        return result;
    }

    /**
     * Shared by the submit button and the keyboard Done action; the loading dialog is shown only
     * after both checks pass, and onSuccess or onError dismisses it.
     */
    final void submit(){
        //隐藏键盘
        KeyboardUtils.hideKeyboardForView(usernameInput);

        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (validateInputs(username,password)) {
            LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_msg_registering), getFragmentManager());
            register(passData.getUsername(), passData.getNickname(), username,password);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(Layouts.sso_fragment_register_nickname, container, false);
        usernameInput = (MutableEditText) root.findViewById(Ids.sso_register_username);
        passwordInput = (MutableEditText) root.findViewById(Ids.sso_register_password);
        TextView hintText = (TextView) root.findViewById(Ids.sso_register_nickname_info);
        usernameTip = (TextView) root.findViewById(Ids.sso_register_username_error);
        passwordTip = (TextView) root.findViewById(Ids.sso_register_password_error);
        // The phone number stored in passData is formatted into the intro text, so passData must
        // be set before the view is built.
        hintText.setText(getString(SsoStringIds.sso_register_nickname_info, passData.getUsername()));
        Button submitButton = (Button) root.findViewById(Ids.sso_register_submit);

        // The username field's text, clear and focus behaviour come from inherited factory
        // helpers; UsernameFocusListener plugs the length check into the focus helper.
        usernameInput.addTextChangedListener(this.createTextWatcher(usernameInput, 0, 0, ErrorResources.sso_del_icon, 0, ErrorResources.sso_input_bg_normal, usernameTip, SsoStringIds.sso_msg_username_rule));
        usernameInput.setClearListener(createClearListener(usernameInput));
        usernameInput.setOnFocusChangeListener(createFocusListener(usernameInput, 0, 0, ErrorResources.sso_del_icon, 0, new UsernameFocusListener(this)));
        // This fragment is the password field's ClearListener, so the field's clear event runs
        // onClear, which toggles visibility between the two eye icons.
        passwordInput.setClearListener(this);
        passwordInput.addTextChangedListener(new ConfirmTextWatcher(this));
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener2(this));
        submitButton.setOnClickListener(this);
        // setNextFocusForwardId needs API 11 or later, hence the version guard; it moves forward
        // focus from the username field to the password field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            usernameInput.setNextFocusForwardId(Ids.sso_register_password);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(SsoStringIds.sso_title_register_nickname);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Done key on the password field calls submit through SubmitEditorActionListener2.
        passwordInput.setOnEditorActionListener(new SubmitEditorActionListener2(this));
    }

    @Override
    public void onError(ApiException exception) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        // Only account types 1028 and 1024 produce a toast; any other value just dismisses the
        // dialog.
        if (accountType == 1028) {
            ToastUtils.showToast(getHostActivity(), exception.getMessage());
        } else if (accountType == 1024) {
            ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), exception.getCode(), exception.getMessage());
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        if (accountType == 1028) {
            try {
                // The account is the first element of data.items; registration counts only when it
                // carries a non-empty appuid, which becomes the session token next to the user
                // info and account type before the host finishes with result 20000.
                JSONObject acct = JsonUtils.getJsonObjectFromArray(response, "data", "items", 0);
                if (acct != null && !TextUtils.isEmpty(JsonUtils.optStringValue(acct, "appuid"))) {
                    if (accountType == 1028) {
                        EventTracker.logEvent(getHostActivity(),"event_register_Phone_oauth_confirm");
                    }
                    SsoManager ssoManager = getSession();
                    SsoAppUser user = new SsoAppUser(acct);
                    ssoManager.setUserInfo(user);
                    ssoManager.setToken(acct.getString("appuid"));
                    ssoManager.setAccountType(accountType);
                    ToastUtils.showToast(getHostActivity(), SsoStringIds.sso_msg_register_success);
                    getHostActivity().finishWithResult(20000);
                } else {
                    ToastUtils.showToast(getHostActivity(), SsoStringIds.sso_msg_register_failed);
                }
            } catch (JSONException e) {
                // A JSONException, such as from getString on the account object, shows the generic
                // error toast with code -1.
                ErrorMessageToaster.showErrorToast(getHostActivity(), -1);
            }
        } else if (accountType == 1024) {
            // For type 1024 the trimmed password is reused with passData's username to log in
            // right away.
            String pwd = passwordInput.getText().toString().trim();
            this.requestLogin(passData.getUsername(), pwd);
        }
    }

    @Override
    public void onClear() {
        PasswordToggleUtils.togglePasswordVisibility(passwordInput, 0, 0, ErrorResources.sso_eyes_open, ErrorResources.sso_eyes_close, 0);
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        // Only the submit button has this fragment as its click listener, so other ids fall
        // through untouched.
        if (clickId==Ids.sso_register_submit){
            EventTracker.logEvent(getHostActivity(),"event_register_Phone_oauth_nicknamesubmit");
            submit();
        }
    }
}
