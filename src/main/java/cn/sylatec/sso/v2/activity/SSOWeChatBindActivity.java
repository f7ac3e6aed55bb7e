/*
 * Links a WeChat account to the user who is already signed in. When the login check passes, the
 * activity asks the WeChat SDK for authorization. The SDK's SendAuth.Resp then arrives as a sticky
 * EventBus event, handled while the activity is registered between onStart and onStop. A
 * successful code is exchanged for a WeChat access token and openId through the WeChat API, and
 * those are sent with the stored app token to the SSO bind call. Every path that ends the activity
 * goes through finishWithSuccess or finishWithFailure, so callers always get both an
 * SSOResultEvent and a matching activity result.
 */
package cn.sylatec.sso.v2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.library.util.DeviceUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.api.SSOApi;
import cn.sylatec.sso.v2.event.SSOResultEvent;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.util.AppInfoUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.util.WechatSdkHelper;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.WechatOauthBean;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSOWeChatBindActivity extends BaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bind request later sends the app token stored in SsoManager, so without a login the
		// activity fails at once and never opens WeChat.
		if (AppInfoUtils.isLoggedIn(this)) {
			WechatSdkHelper.registerApp(this);
			WechatSdkHelper.sendAuthRequest(this);
		} else {
			ToastUtils.showToast(this, "未登录");
			finishWithFailure();
		}
	}

	/**
	 * Being sticky, a response posted while this activity was stopped behind the WeChat app is
	 * still delivered when onStart registers it again.
	 */
	@Subscribe(sticky = true) public void onEvent(SendAuth.Resp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				String mCode = resp.code;
				// An OK response with an empty code is still treated as a failure, because there
				// is nothing to exchange for a token.
				if (!TextUtils.isEmpty(mCode)) {
					requestWechatToken(mCode);
				} else {
					finishWithFailure();
				}
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtils.showToast(this, R.string.sso_wx_errcode_deny);
				finishWithFailure();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.showToast(this, R.string.sso_wx_errcode_cancel);
				finishWithFailure();
				break;
			// Unsupported and unknown codes neither finish nor set a result, so the activity stays
			// open; the sticky event is still removed below.
			case BaseResp.ErrCode.ERR_UNSUPPORT:
			default:
				break;
		}
		// Removing the sticky event stops the same response from being delivered again on the next
		// register in onStart, which would start a second token request.
		EventBus.getDefault().removeStickyEvent(resp);
	}

	/**
	 * 请求微信授权
	 */
	private void requestWechatToken(String code) {
		LoadingDialogFragment.showLoading(getString(R.string.sso_msg_loading), getSupportFragmentManager());
		SsoManager config = SsoManager.getInstance(this);
		// The SsoManager clientId and clientSecret are sent as the app key and secret for the
		// WeChat token exchange.
		String appKey = config.clientId;
		String appSecret = config.clientSecret;
		SSOApi.getWechatApi(this)
				.requestAccessToken(appKey, appSecret, code)
				.enqueue(new Callback<WechatOauthBean>() {

					@Override
					public void onResponse(Call<WechatOauthBean> call, Response<WechatOauthBean> response) {
						// The dialog is dismissed first in both callbacks, so no outcome leaves it
						// on screen.
						LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
						if (response.isSuccessful()) {
							WechatOauthBean body = response.body();
							// A non-2xx reply, a null body or an empty access token all fail
							// without a toast; only a network failure in onFailure shows one. The
							// openId is passed on unchecked.
							if (body != null && !TextUtils.isEmpty(body.accessToken)) {
								bindAccount(body.accessToken, body.openId);
							} else {
								finishWithFailure();
							}
						} else {
							finishWithFailure();
						}
					}

					@Override
					public void onFailure(Call<WechatOauthBean> call, Throwable t) {
						LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
						ToastUtils.showToast(SSOWeChatBindActivity.this, R.string.sso_error_network);
						finishWithFailure();
					}
				});
	}

	@Override protected void onStart() {
		super.onStart();
		// Registering here and unregistering in onStop limits delivery to the started state; the
		// sticky flag covers responses that arrive in between.
		EventBus.getDefault().register(this);
	}

	@Override protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 使用微信access绑定用户
	 */
	private void bindAccount(String accessToken, String openId) {
		LoadingDialogFragment.showLoading(getString(R.string.sso_msg_login), getSupportFragmentManager());
		String accessTokenStr = SsoManager.getInstance(this).getToken();
		String device = DeviceUtils.getDevice(this);
		String ip = DeviceUtils.getIp(this);
		Map<String, String> header = new HashMap<>();
		header.put("accessToken", accessToken);
		header.put("openId", openId);
		// accessTokenStr is the stored app token from SsoManager. The WeChat accessToken and
		// openId are sent both as headers and as call arguments.
		SSOApi.getSsoApi(this, header, null)
				.bindWechat(accessTokenStr, accessToken, openId, ip, device)
				.enqueue(getWechatUserCallback());
	}

	private Callback<SSOBaseBean> getWechatUserCallback() {
		return new Callback<SSOBaseBean>() {

			@Override
			public void onResponse(Call<SSOBaseBean> call, Response<SSOBaseBean> response) {
				LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
				// Success needs all three: a 2xx reply, a non-null body and body.success true. For
				// a rejection, the server message is shown, and concatenating with "" turns a null
				// message into the text "null" rather than passing null.
				if (response.isSuccessful()) {
					SSOBaseBean body = response.body();
					if (body != null) {
						if (body.success) {
							finishWithSuccess();
						} else {
							ToastUtils.showToast(SSOWeChatBindActivity.this, "" + body.message);
							finishWithFailure();
						}
					} else {
						finishWithFailure();
					}
				} else {
					finishWithFailure();
				}
			}

			@Override
			public void onFailure(Call<SSOBaseBean> call, Throwable t) {
				LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
				finishWithFailure();
			}
		};
	}

	private void finishWithSuccess() {
		// The event reaches EventBus subscribers and setResult reaches a startActivityForResult
		// caller, so either way of waiting sees the outcome.
		EventBus.getDefault().post(new SSOResultEvent(Activity.RESULT_OK));
		setResult(Activity.RESULT_OK);
		finish();
	}

	private void finishWithFailure() {
		EventBus.getDefault().post(new SSOResultEvent(Activity.RESULT_CANCELED));
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
}
