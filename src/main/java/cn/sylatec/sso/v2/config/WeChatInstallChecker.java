/*
 * Asks the WeChat SDK whether the app is installed or supports pay. Each call builds a fresh
 * IWXAPI for the given app key with signature checking enabled.
 */
package cn.sylatec.sso.v2.config;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatInstallChecker {
    public static boolean isWeChatInstalled(Context context, String appKey) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appKey, true);
        return api.isWXAppInstalled();
    }

    public static boolean isWeChatPaySupported(Context context, String appKey) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appKey, true);
        // Any supported API level below this constant returns false.
        return api.getWXAppSupportAPI() >= 570425345;
    }
}
