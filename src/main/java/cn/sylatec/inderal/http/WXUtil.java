/*
 * Reports whether WeChat is installed by asking a `WXAPIFactory` client built for the given app
 * id.
 */
package cn.sylatec.inderal.http;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXUtil {
	/**
	 * 判断是否安装了微信
	 * 
	 * @return 是否
	 */
	public static boolean isWeChatInstalled(Context context, String APP_ID) {
		// A new API object is created on each call; nothing is cached.
		IWXAPI iWxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
		return iWxApi.isWXAppInstalled();
	}
}
