/*
 * Removes every notification this app has posted, not just one; nothing happens if the
 * notification service is unavailable.
 */
package cn.sylatec.library.update.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏处理
 */
public class PushHelper {

    /**
     * 清除本应用在通知栏上的通知
     */
    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
