/*
 * Gives the sign-in code named handles to its layout resources. Some constants repeat the resource
 * name and others use a different alias; callers refer to the field name.
 */
package cn.sylatec.sso.v2;

import cn.sylatec.inderal.R;

/**
 * Layouts of the sign-in screens.
 */
public final class Layouts {
    /**
     * If a layout file is renamed, this reference must be renamed too, or it no longer compiles.
     */
    public static final int fragment_login = R.layout.sso_fragment_login;
    public static final int fragment_lost_password = R.layout.sso_fragment_lost_password;
    public static final int emailHint = R.layout.sso_fragment_email_hint;
    public static final int sso_dialog_input = R.layout.sso_dialog_input;
    public static final int sso_fragment_verify_code = R.layout.sso_fragment_verify_code;
    public static final int sso_fragment_uplink_notify = R.layout.sso_fragment_uplink_notify;
    public static final int sso_fragment_register_code = R.layout.sso_fragment_register_code;
    public static final int sso_fragment_register_nickname = R.layout.sso_fragment_register_nickname;
    public static final int sso_fragment_reset_password = R.layout.sso_fragment_reset_password;
    public static final int addUsername = R.layout.sso_fragment_add_username;
    public static final int loading_dialog = R.layout.sso_dialog_loading;
    public static final int email_suggestion_item = R.layout.sso_item_email_suggestion;
    public static final int register = R.layout.sso_fragment_register;
    public static final int registerPhone = R.layout.sso_fragment_register_phone;
    public static final int registerEmail = R.layout.sso_fragment_register_email;
}
