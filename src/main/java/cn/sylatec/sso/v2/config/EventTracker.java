/*
 * Sends analytics events to two agents, StatAgent and MobclickAgent, but only while SsoManager
 * reports isAutoRefresh as true. logEvent is the single sink and track forwards to it.
 * logLoginEvent and logNicknameEvent turn an OAuth platform type into a fixed event id before
 * calling it. Exceptions inside logEvent are swallowed, so a failed event never reaches the
 * calling screen.
 */
package cn.sylatec.sso.v2.config;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.sso.v2.SsoManager;

import com.tracking.agent.StatAgent;
import com.umeng.analytics.MobclickAgent;

public class EventTracker {
    // events and pages of the SSO*Activity screens
    public static final String PAGE_LOGIN = "page_sso_login";
    public static final String PAGE_REG = "page_sso_reg";
    public static final String PAGE_FORGET_PASSWORD = "page_sso_forget_password";
    /**
     * Holds the same string as PAGE_LOGIN.
     */
    public static final String CATEGORY_LOGIN = "page_sso_login";
    public static final String EVENT_CATEGORY = "page_sso_complete";
    public static final String EVENT_LOGIN_SUCCESS = "event_sso_login_success";
    public static final String EVENT_LOGIN_CANCEL = "event_sso_login_cancel";
    public static final String EVENT_FORGET_PASSWORD = "event_sso_forget_password";
    public static final String EVENT_REGISTER = "event_sso_register";
    public static final String EVENT_REG_NEXT = "event_sso_reg_next";
    public static final String EVENT_REG_UPLINK_SMS = "event_sso_reg_uplink_sms";
    public static final String EVENT_REG_SEND_CODE_ERROR = "event_sso_reg_send_code_error";
    public static final String EVENT_REG_SUBMIT = "event_sso_reg_submit";
    public static final String EVENT_RESET_PASSWORD = "event_sso_reset_password";
    public static final String EVENT_UPLINK_SMS = "event_sso_uplink_sms";
    public static final String EVENT_WECHAT_LOGIN = "event_sso_wechat_login";
    public static final String EVENT_LABEL = "event_sso_complete_next";

    /**
     * An event of a page of the SSO*Activity screens; the page only labels where it happened.
     */
    public static void track(Context context, String eventId, String page) {
        logEvent(context, eventId);
    }

    /**
     * Both agents get the same id in the same call. Any exception, including one from
     * SsoManager.getInstance, is caught and dropped.
     */
    public static void logEvent(Context context, String eventId) {
        try {
            if (SsoManager.getInstance(context).isAutoRefresh()) {
                StatAgent.onEvent(context, eventId);
                MobclickAgent.onEvent(context, eventId);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Always logs the generic account-login event first. A platform-specific event follows only
     * when platformType is set and eventId is empty, so a non-empty eventId from the caller is not
     * logged here. Unlike logEvent, the isAutoRefresh check is not inside a try. Example: (null,
     * "oauthtype_qq") logs the generic event and then event_login_Account_qq.
     */
    public static void logLoginEvent(Context context, String eventId, String platformType) {
        if (SsoManager.getInstance(context).isAutoRefresh()) {
            logEvent(context, "event_login_Account_dxys");

            if (!TextUtils.isEmpty(platformType) && TextUtils.isEmpty(eventId)) {
                if (platformType.equals("oauthtype_dxy")) {
                    eventId = "event_login_Account_dxy";

                }
                if (platformType.equals("oauthtype_qq")) {
                    eventId = "event_login_Account_qq";

                }
                if (platformType.equals("oauthtype_weibo")) {
                    eventId = "event_login_Account_weibo";

                }
                if (platformType.equals("oauthtype_weixin")) {
                    eventId = "event_login_Account_weixin";

                }
                logEvent(context, eventId);
            }
        }
    }

    public static void logNicknameEvent(Context context, String eventId, String platformType, int event_type) {
        // event_type 1, 2 and 3 select the nickname page, submit and confirm events for the given
        // platform. As in logLoginEvent, nothing is logged when the eventId passed in is
        // non-empty. Example: (null, "oauthtype_weibo", 2) logs event_weibo_oauth_nicknamesubmit.
        // Any other event_type or platform leaves eventId as it was passed in.
        if (SsoManager.getInstance(context).isAutoRefresh() && !TextUtils.isEmpty(platformType) && TextUtils.isEmpty(eventId)) {
            if (platformType.equals("oauthtype_dxy")) {
                if (event_type == 1) {
                    eventId = "event_dxy_oauth_nickname_page";

                } else if (event_type == 2) {
                    eventId = "event_dxy_oauth_nicknamesubmit";

                } else if (event_type == 3) {
                    eventId = "event_dxy_oauth_nickname_confirm";

                }

            }
            if (platformType.equals("oauthtype_qq")) {
                if (event_type == 1) {
                    eventId = "event_qq_oauth_nickname_page";

                } else if (event_type == 2) {
                    eventId = "event_qq_oauth_nicknamesubmit";

                } else if (event_type == 3) {
                    eventId = "event_qq_oauth_nickname_confirm";

                }

            }
            if (platformType.equals("oauthtype_weibo")) {
                if (event_type == 1) {
                    eventId = "event_weibo_oauth_nickname_page";

                } else if (event_type == 2) {
                    eventId = "event_weibo_oauth_nicknamesubmit";

                } else if (event_type == 3) {
                    eventId = "event_weibo_oauth_nickname_confirm";

                }

            }
            if (platformType.equals("oauthtype_weixin")) {
                if (event_type == 1) {
                    eventId = "event_wechat_oauth_nickname_page";

                } else if (event_type == 2) {
                    eventId = "event_wechat_oauth_nicknamesubmit";

                } else if (event_type == 3) {
                    eventId = "event_wechat_oauth_nickname_confirm";

                }

            }
            logEvent(context, eventId);
        }
    }

}
