/*
 * Chooses the first SSO page from the openType intent extra: 1 opens registration, 2 opens
 * password recovery, and any other value, including a missing extra, picks a login page from the
 * SSOThirdPartyLogin config node. Each page goes in through addFragment, so it becomes the back
 * stack root, and pressing back there finishes the activity.
 */
package cn.sylatec.sso.v2.activity;

import android.os.Bundle;
import android.view.WindowManager;

import cn.sylatec.sso.v2.register.ForgetPasswordFragment;
import cn.sylatec.sso.v2.register.EmailLoginFragment;
import cn.sylatec.sso.v2.register.LoginFragment;
import cn.sylatec.sso.v2.register.RegisterFragment;
import cn.sylatec.sso.v2.settings.ConfigLoader;
import cn.sylatec.sso.v2.settings.ConfigNode;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 账号注册、登陆Activity
 * 可由 openType 指定打开的页面，默认由 SSOThirdPartyLogin 配置决定打开哪个登录页面
 */
public class SSOActivity extends BaseSsoActivity {

    private int openType;

    @Override
    public void finishWithResult(int result) {
        // The base class calls this with 10000 when back is pressed on the root page, and
        // setResult must come before finish for the code to reach the caller.
        setResult(result);
        finish();
    }

    @Override
    public int getOpenType() {
        return openType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes when the soft keyboard opens, so the form fields stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The chosen value is kept in a field so that getOpenType can report it later.
        openType = getIntent().getIntExtra("openType", 0);

        switch (openType) {
            // 注册
            case 1:
                addFragment(RegisterFragment.newInstance(1024), "RegisterFragment");
                break;
            // 忘记密码
            case 2:
                addFragment(ForgetPasswordFragment.newInstance(1024), "LostPasswordFragment");
                break;
            default:
                ConfigLoader configLoader = new ConfigLoader(this);
                try {
                    ConfigNode node = configLoader.getNode("SSOThirdPartyLogin");
                    // openFlag stays 0 when the node is absent, so the email login page is the
                    // default.
                    int openFlag = 0;
                    if (node != null) {
                        openFlag = Integer.valueOf(node.getValue());
                    }
                    // Only a config value of exactly 1 selects the page from
                    // LoginFragment.newInstance2.
                    if (openFlag == 1) {
                        addFragment(LoginFragment.newInstance2(1024), "OauthLoginFragment");
                    } else {
                        addFragment(EmailLoginFragment.newInstance(1024), "LoginFragment");
                    }
                } catch (IOException e) {
                    // An error while reading the config shows the same email login page as
                    // openFlag 0.
                    e.printStackTrace();
                    addFragment(EmailLoginFragment.newInstance(1024), "LoginFragment");
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    addFragment(EmailLoginFragment.newInstance(1024), "LoginFragment");
                }
                break;
        }
    }

}
