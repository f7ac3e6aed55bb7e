/*
 * Starts WeChat authorization after checking the app id and the installed client, and reports any
 * failed check to an AuthCallback. setCallback also registers the callback on the
 * WeixinAuthManager singleton, which later delivers the authorization result. setAppInfo must run
 * before checkAndAuth.
 */
package cn.sylatec.sso.v2.oauth.wechat;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.sso.v2.config.WeChatInstallChecker;

/**
 * 微信授权帮助类
 */
public class WeixinAuthHelper {

	protected final Context context;
	private AuthCallback callback;
	private String appId;
	private String appSecret;

	public WeixinAuthHelper(Context context) {
		this.context = context;
	}

	/**
	 * 检查 appId 与微信客户端后发起授权，检查失败且设置了回调时通过回调通知
	 */
	public void checkAndAuth() {
		// Each failure reports type 1 with -1 for no app id, -2 for no installed client and -3 for
		// no support; without a callback the failure is silently dropped.
		if (TextUtils.isEmpty(appId)) {
			if (callback != null) callback.onError(1, -1);
		} else if (!WeChatInstallChecker.isWeChatInstalled(context, appId)) {
			if (callback != null) callback.onError(1, -2);
		} else if (!WeChatInstallChecker.isWeChatPaySupported(context, appId)) {
			if (callback != null) callback.onError(1, -3);
		} else {
			WeixinAuthManager.getInstance().sendAuthRequest(context, appId);
		}
	}

	/**
	 * 设置授权结果回调
	 */
	public void setCallback(AuthCallback callback) {
		this.callback = callback;
		WeixinAuthManager.getInstance().setCallback(this.callback);
	}

	/**
	 * 设置 appId 、appSecret
	 */
	public void setAppInfo(String appId, String appSecret) {
	    this.appId = appId;
	    this.appSecret = appSecret;
	}

}
