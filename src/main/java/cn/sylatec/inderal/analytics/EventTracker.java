/*
 * Sends one named event to two analytics agents, StatAgent and Umeng's MobclickAgent, with the
 * same name, so both services record it under one identifier.
 */
package cn.sylatec.inderal.analytics;

import android.content.Context;

import com.tracking.agent.StatAgent;
import com.umeng.analytics.MobclickAgent;

public class EventTracker {

    /**
     *  统计事件
     * @param context   上下文
     * @param eventName 事件名称
     */
    public static void trackEvent(Context context, String eventName) {
        StatAgent.onEvent(context, eventName);
        MobclickAgent.onEvent(context,eventName);
    }

}
