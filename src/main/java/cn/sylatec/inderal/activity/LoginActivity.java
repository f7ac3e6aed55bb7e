/*
 * Shows a login screen for the SSO client. onCreate inflates act_login and calls
 * showNoNetworkDialog, which sets up the SsoManager singleton, binds the inputs and three
 * clickable views to one shared LoginClickListener, prefills a saved account and, when one exists,
 * asks whether to reuse it. parseUserInfo turns a login JSON reply into an SsoUserInfo. On
 * destroy, a logged-in session binds the record database to the current token. A press anywhere on
 * the screen hides the soft keyboard.
 */
package cn.sylatec.inderal.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.LevelRecord;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LoginActivity extends BaseActivity {

    SsoManager ssoClient;

    private Button loginButton;
    private TextView registerView;
    private TextView forgotPasswordView;
    EditText accountInput;
    EditText passwordInput;

    String savedAccount;
    String savedPassword;

    /**
     * Shared by the login button, the forgot-password view and the register view;
     * showNoNetworkDialog sets it on each of them.
     */
    View.OnClickListener clickListener = new LoginClickListener(this);

    InputMethodManager inputMethodManager;

    /**
     * Copies token, email and sid from the reply, and username and password from the caller. A
     * missing key throws JSONException, which is only logged, so the returned object can be partly
     * filled: fields set before the failing key keep their values and later ones stay unset.
     */
    SsoUserInfo parseUserInfo(JSONObject json, String username,
                                      String password) {
        SsoUserInfo userInfo = new SsoUserInfo();
        try {
            userInfo.setToken(json.getString("token"));
            userInfo.setUsername(username);
            userInfo.setPassword(password);
            userInfo.setEmail(json.getString("email"));
            userInfo.setSid(json.getString("sid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    private void showNoNetworkDialog() {

        showLoading(getString(R.string.label_login_name), true);

        ssoClient = SsoManager.getInstance(this.getApplicationContext());
        ssoClient.setAppCode("YOUR_SSO_APP_KEY");

        accountInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        forgotPasswordView = (TextView) findViewById(R.id.tv_forgot_password);
        registerView = (TextView) findViewById(R.id.tv_register);

        loginButton.setOnClickListener(clickListener);
        forgotPasswordView.setOnClickListener(clickListener);
        registerView.setOnClickListener(clickListener);

        // An account already held in savedAccount takes precedence; only when it is null or empty
        // does the stored user id from AppUtils fill it in.
        if (TextUtils.isEmpty(savedAccount)) {
            savedAccount = AppUtils.getUserId();
        }

        if (!TextUtils.isEmpty(savedAccount)) {
            accountInput.setText(savedAccount);
        }

        // The restore prompt appears only when some account was found, and only after the account
        // field already shows it.
        if (!TextUtils.isEmpty(savedAccount)) {
            showRestoreLoginDialog();
        }
    }

    private void showRestoreLoginDialog() {
        // Answering yes hands control to RestoreInputListener and answering no to
        // ClearInputListener; both are given this activity.
        new AlertDialog.Builder(context).setTitle("提示")
                .setMessage("是否使用上次的用户登录？")
                .setPositiveButton("是", new RestoreInputListener(this))
                .setNegativeButton("否", new ClearInputListener(this)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);

        // Must follow setContentView, because it looks up views from the act_login layout.
        showNoNetworkDialog();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binding runs only when the shared SSO client reports a logged-in user, and it uses the
        // token from AppUtils.
        if (MyApplication.ssoClient.isLoggedIn()) {
            RecordDatabase.getInstance(context).bindUser(AppUtils.getToken());
            if (MyApplication.database.isAchievementExam()) {
                LevelRecord record = new LevelRecord();
                record.code = "3";
                record.level = "1";
                record.time = String.valueOf(System.currentTimeMillis());
            }
        }
    }

    /*
     * 隐藏虚拟键盘
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press of a touch is acted on. If a view holds focus and has a window
        // token, the keyboard is hidden from that window. The event is then still passed to the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager
                        .hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

}
