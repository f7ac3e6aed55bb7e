// Stand-in for the Xiaomi push SDK: the broadcast receiver an app extends. No push service runs
// here; a broadcast to the receiver carrying a MiPushCommandMessage (extra "key_command") or a
// MiPushMessage (extra "key_message", with "key_message_type" "arrived" or "clicked") is handed to
// the matching callback.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("key_command");
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (command != null) {
            onCommandResult(context, command);
        } else if (message != null) {
            if ("clicked".equals(intent.getStringExtra("key_message_type"))) {
                onNotificationMessageClicked(context, message);
            } else {
                onNotificationMessageArrived(context, message);
            }
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
