/*
 * Sends analytics events to Umeng: one-line calls for plain events and page views, and a Builder
 * that gathers named values and sends them with one event id. The static calls use the application
 * context from ContextUtil; Builder.send takes its context from the caller.
 */
package cn.sylatec.common.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events, sent through Umeng.
 */
public class AnalyticsUtils {

    /**
     * 应用启动时调用：普通统计场景（app key 与渠道在 manifest 中）
     */
    public static void init(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static void trackEvent(String eventId) {
        // Needs MyApplication.appContext set, since ContextUtil returns that field.
        MobclickAgent.onEvent(ContextUtil.getContext(), eventId);
    }

    public static void trackPage(String pageId) {
        // Every page view is the same event id, page, with the page id as its label.
        MobclickAgent.onEvent(ContextUtil.getContext(), "page", pageId);
    }

    /**
     * onEvent and onPageEvent only forward to trackEvent and trackPage.
     */
    public static void onEvent(String eventId) {
        trackEvent(eventId);
    }

    public static void onPageEvent(String pageId) {
        trackPage(pageId);
    }

    public static class Builder {

        private String category;
        /**
         * A key put twice keeps the last value, and send does not empty the map, so a reused
         * builder sends earlier values again.
         */
        private final Map<String, String> values = new HashMap<String, String>();

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setPage(String page) {
            values.put("page", page);
            return this;
        }

        public Builder setFromId(int id) {
            values.put("fromId", String.valueOf(id));
            return this;
        }

        public Builder setToId(int id) {
            values.put("toId", String.valueOf(id));
            return this;
        }

        /**
         * event and page are aliases of setCategory and setPage.
         */
        public Builder event(String eventId) {
            return setCategory(eventId);
        }

        public Builder page(String page) {
            return setPage(page);
        }

        public Builder id(String id) {
            values.put("id", id);
            return this;
        }

        public Builder title(String title) {
            values.put("title", title);
            return this;
        }

        public void send(Context context) {
            // category is the event id, so it must be set through setCategory or event before
            // send; the map goes as that event's attributes.
            MobclickAgent.onEvent(context, category, values);
        }
    }
}
