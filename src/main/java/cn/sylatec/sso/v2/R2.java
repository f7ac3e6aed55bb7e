/*
 * Groups the resources of the sign-in screens by kind into the nested classes Layout, Id,
 * StringRes and ColorRes. Every field has the same name as the R entry it forwards to. Callers
 * write R2.Id.phone instead of R.id.phone, so the resources these screens rely on are listed in
 * one place.
 */
package cn.sylatec.sso.v2;

import cn.sylatec.inderal.R;

/**
 * Resource ids of the sign-in screens, grouped by kind.
 */
public final class R2 {

    /**
     * Layouts of activities.
     */
    public static final class Layout {
        public static final int sso_activity_reg = R.layout.sso_activity_reg;
        public static final int sso_activity_reg_submit = R.layout.sso_activity_reg_submit;
        public static final int sso_activity_uplink_sms = R.layout.sso_activity_uplink_sms;
        public static final int sso_activity_pwd_email_notify = R.layout.sso_activity_pwd_email_notify;
    }

    /**
     * View ids; each resolves to the app-wide R.id value, so an id used in several layouts gives
     * the same number here.
     */
    public static final class Id {
        public static final int phone = R.id.phone;
        public static final int phone_code = R.id.phone_code;
        public static final int error_tips = R.id.error_tips;
        public static final int next_btn = R.id.next_btn;
        public static final int uplink_sms = R.id.uplink_sms;
        public static final int phone_tips = R.id.phone_tips;
        public static final int password = R.id.password;
        public static final int phone_step3_submit = R.id.phone_step3_submit;
        public static final int sso_uplink_notify_tips = R.id.sso_uplink_notify_tips;
        public static final int sso_uplink_notify_send_sms = R.id.sso_uplink_notify_send_sms;
        public static final int sso_notify_copy = R.id.sso_notify_copy;
        public static final int sso_notify_go_mail = R.id.sso_notify_go_mail;
        public static final int sso_notify_mail = R.id.sso_notify_mail;
    }

    /**
     * String resources; looking one up here or through R returns the same text.
     */
    public static final class StringRes {
        public static final int sso_tip_error_code = R.string.sso_tip_error_code;
        public static final int sso_msg_getting = R.string.sso_msg_getting;
        public static final int sso_api_error_124 = R.string.sso_api_error_124;
        public static final int sso_msg_send_code = R.string.sso_msg_send_code;
        public static final int sso_error_network = R.string.sso_error_network;
        public static final int sso_msg_loading = R.string.sso_msg_loading;
        public static final int sso_reg_phone_tips_login = R.string.sso_reg_phone_tips_login;
        public static final int sso_reg_phone_tips_reg = R.string.sso_reg_phone_tips_reg;
        public static final int sso_msg_registering = R.string.sso_msg_registering;
        public static final int sso_dxy_phone_uplink_error_sms_app_not_found = R.string.sso_dxy_phone_uplink_error_sms_app_not_found;
        public static final int sso_dxy_phone_uplink_tips = R.string.sso_dxy_phone_uplink_tips;
        public static final int sso_msg_login = R.string.sso_msg_login;
        public static final int sso_notify_copy_remind = R.string.sso_notify_copy_remind;
    }

    /**
     * The only colour in this group.
     */
    public static final class ColorRes {
        public static final int sso_tips_warning = R.color.sso_tips_warning;
    }
}
