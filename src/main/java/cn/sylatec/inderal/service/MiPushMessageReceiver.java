/*
 * Handles push events from the Xiaomi push service. A message that carries extras opens
 * MainActivity on a deep link built from one extra value, and each new registration id is uploaded
 * to the backend. A message with no extras map is ignored.
 */
package cn.sylatec.inderal.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sylatec.common.model.remote.ApiClient;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.library.push.DXYPushMessageReceiver;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

/**
 * 小米推送接收类
 */
public class MiPushMessageReceiver extends DXYPushMessageReceiver {

    @Override
    public void onMessage(Context context, MiPushMessage message) {
        Map<String, String> customContent = message.getExtra();
        if (customContent != null) {
            String articleId = customContent.get("");
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            // A receiver's context is not an activity, so NEW_TASK is required to start one from
            // here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("dxy-inderal://news/" + articleId));
            context.startActivity(intent);
        }
    }

    @Override
    public void onRegistered(Context context, String regId) {
        super.onRegistered(context, regId);
        ApiClient.getInstance().uploadPushToken(regId).subscribe(new SimpleSubscriber());
    }

}
