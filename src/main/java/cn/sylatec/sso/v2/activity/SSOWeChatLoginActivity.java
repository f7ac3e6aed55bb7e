/*
 * Signs a user in with WeChat. onCreate registers with the SDK, sends the authorization request
 * and records a tracking event; the SDK's SendAuth.Resp comes back as a sticky EventBus event. The
 * code is traded for a WeChat token, and the SSO server is asked whether a user exists for that
 * identity. Existing users go through loginWithWechat, which saves the returned session; new users
 * are sent to SSOWeChatRegActivity to bind or register. Child results come back through
 * onActivityResult under request codes 600 and 300. Unlike the bind flow, failures here call
 * finish without an explicit result, so the caller receives RESULT_CANCELED and no event is
 * posted.
 */
package cn.sylatec.sso.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.library.util.DeviceUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.api.SSOApi;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.util.WechatSdkHelper;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.model.SSOWechatCheckBean;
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

public class SSOWeChatLoginActivity extends BaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WechatSdkHelper.registerApp(this);
		WechatSdkHelper.sendAuthRequest(this);
		// Tracking runs before any response arrives, so it counts started attempts, not completed
		// logins.
		EventTracker.track(this, EventTracker.CATEGORY_LOGIN, EventTracker.EVENT_WECHAT_LOGIN);
	}

	/**
	 * Being sticky, the response is still delivered if it was posted while this activity was
	 * stopped behind WeChat; it is removed at the end so a later onStart does not handle it twice.
	 */
	@Subscribe(sticky = true) public void onEvent(SendAuth.Resp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				String mCode = resp.code;
				if (!TextUtils.isEmpty(mCode)) {
					requestWechatToken(mCode);
				} else {
					// An empty code just finishes, and the caller sees the default
					// RESULT_CANCELED.
					finish();
				}
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtils.showToast(this, R.string.sso_wx_errcode_deny);
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.showToast(this, R.string.sso_wx_errcode_cancel);
				finish();
				break;
			// Unsupported and unknown codes leave the activity open with no result.
			case BaseResp.ErrCode.ERR_UNSUPPORT:
			default:
				break;
		}
		EventBus.getDefault().removeStickyEvent(resp);
	}

	@Override protected void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 请求微信授权
	 */
	private void requestWechatToken(String code) {
		LoadingDialogFragment.showLoading(getString(R.string.sso_msg_loading), getSupportFragmentManager());
		SsoManager ssoConfig = SsoManager.getInstance(this);
		String appKey = ssoConfig.clientId;
		String appSecret = ssoConfig.clientSecret;
		SSOApi.getWechatApi(this)
				.requestAccessToken(appKey, appSecret, code)
				.enqueue(new Callback<WechatOauthBean>() {

					@Override
					public void onResponse(Call<WechatOauthBean> call, Response<WechatOauthBean> response) {
						LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
						if (response.isSuccessful()) {
							WechatOauthBean body = response.body();
							// The whole bean is passed on because the existence check and the
							// later login both need its accessToken and openId.
							if (body != null && !TextUtils.isEmpty(body.accessToken)) {
								checkWechatUser(body);
							} else {
								finish();
							}
						} else {
							finish();
						}
					}

					@Override
					public void onFailure(Call<WechatOauthBean> call, Throwable t) {
						LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
						ToastUtils.showToast(SSOWeChatLoginActivity.this, R.string.sso_error_network);
						finish();
					}
				});
	}

	/**
	 * 检查用户是否存在
	 */
	private void checkWechatUser(final WechatOauthBean oauth) {
		LoadingDialogFragment.showLoading(getString(R.string.sso_msg_loading), getSupportFragmentManager());
		// The ip and device are captured once here and handed to loginWithWechat, so both server
		// calls report the same values.
		String ip = DeviceUtils.getIp(this);
		String device = DeviceUtils.getDevice(this);
		// The WeChat token and openId go to the SSO server twice, as headers through getSsoApi and
		// as call arguments.
		Map<String, String> header = new HashMap<>();
		header.put("accessToken", oauth.accessToken);
		header.put("openId", oauth.openId);
		SSOApi.getSsoApi(this, header, null)
				.checkWechatUser(oauth.accessToken, oauth.openId, ip, device)
				.enqueue(new Callback<SSOWechatCheckBean>() {

					@Override
					public void onResponse(Call<SSOWechatCheckBean> call, Response<SSOWechatCheckBean> response) {
						LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
						if (response.isSuccessful()) {
							SSOWechatCheckBean body = response.body();
							// A null body or success false finishes silently. Only a successful
							// check reaches the exists branch, which picks between login and
							// registration.
							if (body != null && body.success) {
								if (body.exists) {
									loginWithWechat(oauth.accessToken, oauth.openId, ip, device);
								} else {
									//准备跳转
									Intent intent = new Intent(SSOWeChatLoginActivity.this, SSOWeChatRegActivity.class);
									intent.putExtra("accessToken", oauth.accessToken);
									intent.putExtra("openId", oauth.openId);
									// The request code 600 is matched in onActivityResult, and
									// this activity stays open until the registration screen
									// returns.
									startActivityForResult(intent, 600);
								}
							} else {
								finish();
							}
						} else {
							finish();
						}
					}

					@Override
					public void onFailure(Call<SSOWechatCheckBean> call, Throwable t) {
						LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
						ToastUtils.showToast(SSOWeChatLoginActivity.this, R.string.sso_error_network);
						finish();
					}
				});
	}

	private void loginWithWechat(String accessToken, String openId, String ip, String device) {
		LoadingDialogFragment.showLoading(getString(R.string.sso_msg_loading), getSupportFragmentManager());
		Map<String, String> header = new HashMap<>();
		header.put("accessToken", accessToken);
		header.put("openId", openId);
		SSOApi.getSsoApi(this, header, null)
				.loginWithWechat(accessToken, openId, ip, device)
				.enqueue(new Callback<SSOUserBean>() {
					@Override
					public void onResponse(Call<SSOUserBean> call, Response<SSOUserBean> response) {
						LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
						if (response.isSuccessful()) {
							SSOUserBean body = response.body();
							if (body != null && body.success) {
								// In both branches the session is saved first. A non-empty
								// tempToken sends the user on to SSOCompleteActivity with that
								// token under request code 300; an empty one finishes here with
								// RESULT_OK.
								if (!TextUtils.isEmpty(body.tempToken)) {
									//保存登录信息
									body.saveTo(SsoManager.getInstance(SSOWeChatLoginActivity.this));
									//准备跳转
									Intent intent = new Intent(SSOWeChatLoginActivity.this, SSOCompleteActivity.class);
									intent.putExtra("tempToken", body.tempToken);
									startActivityForResult(intent, 300);
								} else {
									//保存登录信息
									body.saveTo(SsoManager.getInstance(SSOWeChatLoginActivity.this));
									setResult(Activity.RESULT_OK);
									finish();
								}
							} else {
								// A server rejection shows the bind-error string; a non-2xx reply
								// below finishes without a toast.
								ToastUtils.showToast(SSOWeChatLoginActivity.this, R.string.sso_oauth_bind_error);
								finish();
							}
						} else {
							finish();
						}
					}

					@Override
					public void onFailure(Call<SSOUserBean> call, Throwable t) {
						LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
						ToastUtils.showToast(SSOWeChatLoginActivity.this, R.string.sso_error_network);
						finish();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For both request codes, only RESULT_OK is passed upward; any other child result, such as
		// backing out, finishes with the default canceled result. Other request codes are ignored.
		if (requestCode == 600) {
			//回传结果
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
			}
			finish();
		} else if (requestCode == 300) {
			//回传结果
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
			}
			finish();
		}
	}

}
