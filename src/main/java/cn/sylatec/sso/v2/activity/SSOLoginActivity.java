/*
 * Hosts the login screen. A tab bar swaps a login or registration fragment into the container, and
 * side entries lead to password recovery, registration, WeChat login and, when the caller allows
 * it, a temporary look-around mode. Child screens report back through onActivityResult, where OK
 * for codes 202, 203, 303 or 602 ends the activity as a successful login. Each exit (success,
 * cancel or temporary) posts an SSOLoginEvent on the default EventBus and sets the same value as
 * the activity result, so subscribers and the launching activity see one outcome.
 */
package cn.sylatec.sso.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.event.SSOLoginEvent;
import cn.sylatec.sso.v2.fragment.LoginFragment;
import cn.sylatec.sso.v2.fragment.RegisterFragment;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.util.WechatSdkHelper;
import cn.sylatec.sso.v2.widget.LoginTabView;

public class SSOLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_activity_login);

        WechatSdkHelper.registerApp(this);
        LoginTabView loginTabView = (LoginTabView) findViewById(R.id.tabs);
        loginTabView.setTabClickListener(new LoginTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int pos) {
                showTabFragment(pos);
            }
        });
        // Position 0 maps to LoginFragment in showTabFragment.
        loginTabView.setCurrentItem(0);

        TextView lostPasswordButton = (TextView) findViewById(R.id.sso_lost_password);
        lostPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(SSOLoginActivity.this,
                        EventTracker.EVENT_FORGET_PASSWORD, EventTracker.PAGE_LOGIN);
                Intent intent = new Intent(SSOLoginActivity.this, SSOPwdActivity.class);
                // The recovery screen answers under request code 400, which onActivityResult does
                // not list, so finishing recovery returns the user to this screen without logging
                // in.
                startActivityForResult(intent, 400);
            }
        });

        View thirdLoginView = findViewById(R.id.sso_login_third);
        ImageView weixinLoginButton = (ImageView) findViewById(R.id.sso_login_weixin);
        // The third-party area and the WeChat button are shown or hidden together, and the click
        // listener is attached only when WeChat is available.
        if (WechatSdkHelper.isAvailable(this)) {
            thirdLoginView.setVisibility(View.VISIBLE);
            weixinLoginButton.setVisibility(View.VISIBLE);
            weixinLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SSOLoginActivity.this, SSOWeChatLoginActivity.class);
                    startActivityForResult(intent, 602);
                }
            });
        } else {
            thirdLoginView.setVisibility(View.GONE);
            weixinLoginButton.setVisibility(View.GONE);
        }

        // The temporary entry is shown only when the caller passes temporarily_login as true;
        // otherwise it is hidden and has no listener.
        boolean temporaryLoginEnable = getIntent().getBooleanExtra("temporarily_login", false);
        TextView floatButton = (TextView) findViewById(R.id.sso_dxy_look);
        if (temporaryLoginEnable) {
            floatButton.setVisibility(View.VISIBLE);
            floatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTemporaryLogin();
                }
            });
        } else {
            floatButton.setVisibility(View.GONE);
        }

        // Request code 700 ties the privacy dialog to onActivityResult, which asks for it again
        // whenever it returns anything but OK.
        SSODXYServiceTermsActivity.showPrivacyDialogIfNeeded(this, 700);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sso_menu_reg, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The home (up) button is treated as a cancel, posting the cancel event and setting
        // RESULT_CANCELED rather than only navigating up.
        if (item.getItemId() == android.R.id.home) {
            onLoginCancel();
        } else if (item.getItemId() == R.id.menu_sso_login_register) {
            EventTracker.track(SSOLoginActivity.this,
                    EventTracker.EVENT_REGISTER, EventTracker.PAGE_LOGIN);
            Intent intent = new Intent(SSOLoginActivity.this,
                    SSORegActivity.class);
            startActivityForResult(intent, 203);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // A back press is also reported as a cancel through onLoginCancel.
        super.onBackPressed();
        onLoginCancel();
    }

    private void showTabFragment(int pos) {
        Fragment fragment;
        // Any position other than 0 shows the registration fragment.
        if (pos == 0) {
            fragment = LoginFragment.newInstance();
        } else {
            fragment = RegisterFragment.newInstance();
        }
        // replace drops the previous tab's fragment and a new instance is created on each switch,
        // so input typed in the old tab is not kept.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 700:
                // A declined or dismissed privacy dialog is requested again through
                // showPrivacyDialogIfNeeded under the same code.
                if (resultCode != Activity.RESULT_OK) {
                    SSODXYServiceTermsActivity.showPrivacyDialogIfNeeded(this, 700);
                }
                break;

            // 202 and 203 are handled alike; 203 is the code used by the register menu item in
            // this class.
            case 202:
            case 203:
                if (resultCode == Activity.RESULT_OK) {
                    onLoginSuccess();
                }
                break;

            case 303:
                if (resultCode == Activity.RESULT_OK) {
                    onLoginSuccess();
                }
                break;

            case 602:
                if (resultCode == Activity.RESULT_OK) {
                    onLoginSuccess();
                }
                break;

            default:
                break;
        }
    }

    public void onLoginSuccess() {
        EventTracker.track(this, EventTracker.EVENT_LOGIN_SUCCESS,
                EventTracker.PAGE_LOGIN);
        // The event is posted before setResult and finish, so EventBus subscribers learn of the
        // login even when the caller did not start this activity for a result.
        org.greenrobot.eventbus.EventBus.getDefault().post(new SSOLoginEvent(Activity.RESULT_OK));
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onLoginCancel() {
        EventTracker.track(this, EventTracker.EVENT_LOGIN_CANCEL,
                EventTracker.PAGE_LOGIN);
        org.greenrobot.eventbus.EventBus.getDefault().post(new SSOLoginEvent(Activity.RESULT_CANCELED));
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void onTemporaryLogin() {
        // Temporary mode uses 1 as both event code and result code; Activity.RESULT_FIRST_USER is
        // 1, distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
        org.greenrobot.eventbus.EventBus.getDefault().post(new SSOLoginEvent(1));
        setResult(1);
        finish();
    }
}
