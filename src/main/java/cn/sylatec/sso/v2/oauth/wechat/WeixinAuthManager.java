/*
 * Lazily created singleton that sends WeChat authorization requests and routes their responses to
 * the AuthCallback set last. Every result goes through handleResponse, so a later setCallback from
 * any helper replaces the earlier receiver.
 */
package cn.sylatec.sso.v2.oauth.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信授权中间件
 */
public class WeixinAuthManager {

	private AuthCallback callback;

	/**
	 * 单例
	 */
	private static WeixinAuthManager instance;

	public static WeixinAuthManager getInstance() {
		if (instance == null) {
			instance = new WeixinAuthManager();
		}
		return instance;
	}

	private WeixinAuthManager(){
	}

	public void sendAuthRequest(Context context, String appId) {
		// Registers the app id on every send before issuing a request with the snsapi_userinfo
		// scope and a fixed state string.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context,appId, true);
		wxApi.registerApp(appId);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "dxy_sso_wechat_auth_sdk";
		wxApi.sendReq(req);
	}

	/**
	 * 外部设置授权回调处理对象
	 */
	public void setCallback(AuthCallback callback) {
		this.callback = callback;
	}

	/**
	 * 授权回调结果处理
	 */
	public boolean handleResponse(SendAuth.Resp resp){
		// Returns true only when a callback exists and errCode is -4, -2 or 0; other codes and a
		// missing callback return false.
		boolean useful = false;
		if (callback == null) {
			useful = false;
		} else {
			switch (resp.errCode) {
				case -4:
				        // 授权失败，未获得授权
						callback.onError(1, -4);
						useful = true;
						break;
				case -2:
						// 用户取消授权
						callback.onCancel(1);
						useful = true;
						break;
				case 0:
					// A success without a code reaches no callback but still returns true.
					if (!TextUtils.isEmpty(resp.code)) {
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("sso_wx_oauth_code_key", resp.code);
						data.put("state", resp.state);
						callback.onSuccess(1, data);
					}
					useful = true;
					break;
				default:
					useful = false;
			}
		}
		return useful;
	}
}
