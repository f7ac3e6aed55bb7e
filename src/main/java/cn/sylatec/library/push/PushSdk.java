package cn.sylatec.library.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 推送 SDK 入口：应用启动时以应用的 id 和 key 注册小米推送，注册结果交给应用的 DXYPushMessageReceiver
 */
public class PushSdk {

    public static void init(Context context, String appId, String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
    }
}
