/*
 * Three WeChat SDK calls that all take their app id from SsoManager's clientId, which
 * AppInfoUtils.init stores, so they belong after that call. BaseWXEntryActivity builds its API
 * from the same id.
 */
package cn.sylatec.sso.v2.util;

import android.content.Context;

import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.config.WeChatInstallChecker;
import cn.sylatec.sso.v2.oauth.wechat.WeixinAuthManager;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in with the app id SsoManager holds (clientId).
 */
public class WechatSdkHelper {

    public static void registerApp(Context context) {
        String appId = SsoManager.getInstance(context).clientId;
        // Registers the app with WeChat under that id; the third argument turns on signature
        // checking.
        WXAPIFactory.createWXAPI(context, appId, true).registerApp(appId);
    }

    public static boolean isAvailable(Context context) {
        return WeChatInstallChecker.isWeChatInstalled(context, SsoManager.getInstance(context).clientId);
    }

    public static void sendAuthRequest(Context context) {
        WeixinAuthManager.getInstance().sendAuthRequest(context, SsoManager.getInstance(context).clientId);
    }
}
