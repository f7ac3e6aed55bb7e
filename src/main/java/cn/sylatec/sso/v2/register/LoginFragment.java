/*
 * Extends the email login page with third-party logins: a bind dialog, Weibo, QQ and WeChat.
 * onViewCreated shows their buttons according to the account type and the config nodes read
 * through ConfigLoader. onClick handles the password login, the lost password page and the
 * third-party buttons, recording oauthType before starting each provider's flow with listener
 * objects that hold this fragment. The Weibo flow depends on onActivityResult forwarding results
 * to ssoHandler. loginWithPassword exchanges a token for an access token through WeixinOAuth, with
 * the result going to loginCallback.
 */
package cn.sylatec.sso.v2.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.settings.ConfigLoader;
import cn.sylatec.sso.v2.settings.ConfigNode;
import cn.sylatec.sso.v2.login.bind.BindDialogFragment;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.KeyboardUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.config.WeChatInstallChecker;
import cn.sylatec.sso.v2.oauth.OAuthRequester;
import cn.sylatec.sso.v2.oauth.WeixinOAuth;
import cn.sylatec.sso.v2.oauth.model.NameValue;
import cn.sylatec.sso.v2.oauth.wechat.AuthCallback;
import cn.sylatec.sso.v2.oauth.wechat.WeixinAuthHelper;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 登录页面的Fragment界面
 */
public class LoginFragment extends EmailLoginFragment {

	/**
	 * This is replaced with a new request object on each loginWithPassword call.
	 */
	private WeixinOAuth loginTask;
	/**
	 * Set by loginWithWeibo and read by onActivityResult. While it is null, activity results are
	 * not forwarded.
	 */
	private SsoHandler ssoHandler;
	/**
	 * Holds the third-party type chosen by the last click and is passed to EventTracker.
	 */
	String oauthType;

	/** 微信登录监听器 */
	private AuthCallback oauthListener = new WechatAuthListener(this);

	// oauth relate
	final static String OAUTH_TYPE_WEIBO = "oauthtype_weibo";
	final static String OAUTH_TYPE_DXY = "oauthtype_dxy";
	final static String OAUTH_TYPE_QQ = "oauthtype_qq";
	final static String OAUTH_TYPE_WEIXIN = "oauthtype_weixin";

	OAuthRequester loginResultHandler;

    public static LoginFragment newInstance2(int accountType) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        fragment.setArguments(args);
        return fragment;
    }

	/**
	 * 登录到丁香园的模拟登陆框
	 */
	private void showDxyLogin() {
		showDxyLoginDialog();
	}

	private void showDxyLoginDialog() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment oldfrag = getFragmentManager().findFragmentByTag(
				"sso_dxy_login_dialog");
		if (oldfrag != null) {
			ft.remove(oldfrag);
		}
		// The dialog is added to the back stack so the back key closes it; the removal above keeps
		// repeated taps from stacking dialogs.
		ft.addToBackStack(null);
		DialogFragment login = new BindDialogFragment();
		login.show(ft, "sso_dxy_login_dialog");
	}

	/**
	 * dxy登录,获取token
	 */
	final void loginWithPassword(String token) {
		SsoManager manager = getSession();
		// The method returns without any message when the session has no client secret or the
		// token is empty, so no loading dialog is opened.
		if (TextUtils.isEmpty(manager.clientSecret) || TextUtils.isEmpty(token)) {
			return;
		}

		LoadingDialogFragment.showLoading(getString(SsoStringIds.loading),
				getFragmentManager());
		loginTask = new WeixinOAuth(getHostActivity());
		// The result reaches loginCallback, which holds this fragment and dismisses nothing on its
		// own here.
		loginTask.requestAccessToken(loginCallback, manager.clientId,
				manager.clientSecret, token);
	}

	/**
	 * Field initializers run with the instance, so this listener and oauthListener already refer
	 * to this fragment before any login starts.
	 */
	private ApiCallback loginCallback = new WechatInfoListener(this);

	private void loginWithWeibo() {
		AuthInfo info = new AuthInfo(getHostActivity(), getSession().appName,
				getSession().appVersion, getSession().channel);
		ssoHandler = new SsoHandler(getHostActivity(), info);
		// The handler stays in a field so onActivityResult can pass the authorization result back
		// to it.
		ssoHandler.authorize(new WeiboLoginListener(this));
	}

	private void loginWithQq() {
		// Any exception from creating the Tencent instance or starting the login is swallowed, so
		// a failure leaves the page unchanged with no message.
		try {
			Tencent tencent = Tencent.createInstance(getSession().deviceId,
					getHostActivity());
			tencent.login(getHostActivity(), "get_user_info",
					new QqLoginListener(this));
		} catch (Exception ignored) {
		}
	}

	private void loginWithWeixin() {
		WeixinAuthHelper authHelper = new WeixinAuthHelper(getHostActivity()
				.getApplicationContext());
		// WeChat auth uses the session's clientId and clientSecret, the same pair that
		// loginWithPassword sends.
		authHelper.setAppInfo(getSession().clientId, getSession().clientSecret);
		authHelper.setCallback(oauthListener);
		authHelper.checkAndAuth();
	}

	NameValue loginParams = new NameValue();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			// Once a Weibo login has started, every activity result is forwarded, whatever its
			// request code.
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		if (viewId == Ids.loginButton) {
			KeyboardUtils.hideKeyboardForView(emailField);
			String email = emailField.getText().toString().trim();
			String password = passwordField.getText().toString().trim();
			// submitLogin runs only when both fields pass validation. Trimming drops surrounding
			// spaces from the password as well.
			if (validateEmail(email) && validatePassword(password)) {
				submitLogin(email, password);
			}
		} else if (viewId == Ids.lostPassword) {
			getHostActivity().replaceFragmentWithAnimation(
					ForgetPasswordFragment.newInstance(accountType),
					"LostPasswordFragment");
		} else {

			if (viewId == Ids.dxyLogin) {
				oauthType = OAUTH_TYPE_DXY;
				showDxyLogin();
			}
			if (viewId == Ids.weiboLogin) {
				oauthType = OAUTH_TYPE_WEIBO;
				loginWithWeibo();
			}
			if (viewId == Ids.qqLogin) {
				oauthType = OAUTH_TYPE_QQ;
				loginWithQq();
			}
			if (viewId == Ids.weixinLogin) {
				// The tip toast appears before the WeChat flow starts.
				ToastUtils.showToast(getHostActivity(), getString(SsoStringIds.weixinLoginTip));
				oauthType = OAUTH_TYPE_WEIXIN;
				loginWithWeixin();
			}
			// 有自己的用户ID,则传递这里
			EventTracker.logLoginEvent(getHostActivity(), "", oauthType);
		}
	}

	ApiCallback thirdPartyCallback = new BindCheckListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A missing node leaves its part of the layout as inflated.
		ConfigLoader reader = new ConfigLoader(getHostActivity());

		ImageView mBlogLogin = (ImageView) view.findViewById(Ids.weiboLogin);
		ImageView mQQlogin = (ImageView) view.findViewById(Ids.qqLogin);
		ImageView mWebLogin = (ImageView) view.findViewById(Ids.dxyLogin);
		// 微信登录按钮
		ImageView mWeixinLogin = (ImageView) view.findViewById(Ids.weixinLogin);

		// Only account types 1024 and 1028 touch the third-party buttons; any other type leaves
		// the layout as inflated.
		switch (accountType) {
		case 1024:
			try {
				ConfigNode childNode = reader.getNode("SSOThirdPartyLogin");
				if (childNode != null) {
					// Value 1 enables the third-party area; any other number hides it.
					switch (Integer.valueOf(childNode.getValue())) {
					case 1:
						// For type 1024 only WeChat can appear, and only when WeChat is installed.
						// Otherwise the area keeps its inflated visibility even though the config
						// enables it.
						if (WeChatInstallChecker.isWeChatInstalled(
								getHostActivity(), getSession().clientId)) {
							view.findViewById(Ids.thirdPartyLogin).setVisibility(
									View.VISIBLE);
							ConfigNode weixinState = reader
									.getNode("SSOWeixinLogin");
							if (weixinState != null) {
								// A button gets a listener only when its node value is exactly
								// "1", so hidden buttons never get a click listener.
								if (weixinState.getValue().equals("1")) {
									mWeixinLogin.setVisibility(View.VISIBLE);
									mWeixinLogin.setOnClickListener(this);
								}
							}
						}
						break;
					default:
						view.findViewById(Ids.thirdPartyLogin).setVisibility(View.GONE);
						break;
					}
				}
			} catch (IOException e) {
				// IO or XML parse errors are only logged, and any button set up before the error
				// stays as set.
				e.printStackTrace();
				Log.e("ConfigReader", "error: " + e.getMessage());
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				Log.e("ConfigReader", "error: " + e.getMessage());
			}
			break;
		case 1028:
			try {
				ConfigNode childNode = reader.getNode("SSOThirdPartyLogin");
				if (childNode != null) {
					switch (Integer.valueOf(childNode.getValue())) {
					case 1:
						// With value 1 the area is shown before any button is checked, so it stays
						// visible even when no single button is enabled.
						view.findViewById(Ids.thirdPartyLogin).setVisibility(View.VISIBLE);

						ConfigNode dxyState = reader
								.getNode("SSODoctorDxyLogin");
						ConfigNode weiboState = reader
								.getNode("SSOWeiboLogin");
						ConfigNode qqState = reader
								.getNode("SSOQQLogin");

						if (dxyState != null) {
							if (dxyState.getValue().equals("1")) {
								mWebLogin.setVisibility(View.VISIBLE);
								mWebLogin.setOnClickListener(this);
							}
						}
						if (weiboState != null) {
							if (weiboState.getValue().equals("1")) {
								mBlogLogin.setVisibility(View.VISIBLE);
								mBlogLogin.setOnClickListener(this);
							}
						}
						if (qqState != null) {
							if (qqState.getValue().equals("1")) {
								mQQlogin.setVisibility(View.VISIBLE);
								mQQlogin.setOnClickListener(this);
							}
						}
						// 微信登录
						if (WeChatInstallChecker.isWeChatInstalled(
								getHostActivity(), getSession().clientId)) {
							view.findViewById(Ids.thirdPartyLogin).setVisibility(
									View.VISIBLE);
							ConfigNode weixinState = reader
									.getNode("SSOWeixinLogin");
							if (weixinState != null) {
								if (weixinState.getValue().equals("1")) {
									mWeixinLogin.setVisibility(View.VISIBLE);
									mWeixinLogin.setOnClickListener(this);
								}
							}
						}
						break;
					default:
						view.findViewById(Ids.thirdPartyLogin).setVisibility(View.GONE);
						break;
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				Log.e("ConfigReader", "error: " + e.getMessage());
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				Log.e("ConfigReader", "error: " + e.getMessage());
			}
			break;
		default:

			break;
		}
	}
}
