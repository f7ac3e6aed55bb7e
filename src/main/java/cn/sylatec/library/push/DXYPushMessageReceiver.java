package cn.sylatec.library.push;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.push.statistics.PushStatistics;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

/**
 * Base receiver: subclasses implement onMessage and may override onRegistered. onCommandResult and
 * onNotificationMessageClicked are final,
 * so a subclass cannot drop the statistics calls made in them.
 */
public abstract class DXYPushMessageReceiver extends PushMessageReceiver {

    /**
     * 抽象方法：推送消息的回调
     */
    public abstract void onMessage(Context context, MiPushMessage miPushMessage);

    /**
     * 空实现：推送注册成功时的回调
     */
    public void onRegistered(Context context, String token) {
    }

    @Override
    public final void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String cmdCommand = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The token is the first command argument, or null when the argument list is null or
        // empty.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(cmdCommand)) {
            // Only result code 0 counts. Any other code skips both onRegistered and the
            // registration statistic.
            if (miPushCommandMessage.getResultCode() == 0L) {
                onRegistered(context, cmdArg1);
                PushStatistics.register(context, cmdArg1);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        // Superclass handling runs before the trace report. The trace is reported with true here
        // and with false in onNotificationMessageClicked.
        super.onNotificationMessageArrived(context, miPushMessage);
        Map<String, String> extra = miPushMessage.getExtra();
        if (extra != null) {
            String traceId = extra.get("traceId");
            if (!TextUtils.isEmpty(traceId)) {
                PushStatistics.reportTrace(context, traceId, true);
            }
        }
    }

    @Override
    public final void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // The subclass callback runs before the trace report. A message without extras or with an
        // empty traceId is not reported.
        onMessage(context, miPushMessage);
        Map<String, String> extra = miPushMessage.getExtra();
        if (extra != null) {
            String traceId = extra.get("traceId");
            if (!TextUtils.isEmpty(traceId)) {
                PushStatistics.reportTrace(context, traceId, false);
            }
        }
    }
}
