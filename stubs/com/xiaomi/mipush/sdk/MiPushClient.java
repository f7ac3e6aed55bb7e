// Stand-in for the Xiaomi push SDK: registering with the push service. No push service runs here:
// registerPush answers at once, as the service does, with the "register" command result (code 0
// and the token this install keeps) broadcast as "com.xiaomi.mipush.RECEIVE_MESSAGE" to the app's
// own PushMessageReceiver. No message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        String token = prefs.getString("reg_id", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("reg_id", token).apply();
        }
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName())
                .putExtra("key_command", new MiPushCommandMessage("register", 0, Collections.singletonList(token))));
    }
}
