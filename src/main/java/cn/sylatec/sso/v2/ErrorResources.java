/*
 * Maps the names the sign-in code uses for input-field drawables onto a few resources, with
 * several names pointing at the same drawable. Repointing one constant changes only the callers
 * that use that name.
 */
package cn.sylatec.sso.v2;

import cn.sylatec.inderal.R;

/**
 * Drawables of the sign-in input fields: backgrounds for the normal and error states and their icons.
 */
public final class ErrorResources {
    /**
     * These three names all resolve to sso_del_icon.
     */
    public static final int sso_del_icon = R.drawable.sso_del_icon;
    public static final int delete_en = R.drawable.sso_del_icon;
    public static final int sso_ic_clear = R.drawable.sso_del_icon;
    /**
     * The error background, under three names.
     */
    public static final int sso_error_input_bg = R.drawable.sso_error_input_bg;
    public static final int sso_input_bg_error = R.drawable.sso_error_input_bg;
    public static final int inputError = R.drawable.sso_error_input_bg;
    /**
     * The normal background, under three names.
     */
    public static final int input_normal = R.drawable.sso_input_bg_normal;
    public static final int sso_input_bg_normal = R.drawable.sso_input_bg_normal;
    public static final int inputValid = R.drawable.sso_input_bg_normal;
    /**
     * The eyes-open and eyes-close drawables each have three names; which name is paired with
     * which drawable is decided here.
     */
    public static final int sso_eyes_open = R.drawable.sso_eyes_open;
    public static final int hide_password = R.drawable.sso_eyes_open;
    public static final int sso_ic_toggle_on = R.drawable.sso_eyes_open;
    public static final int sso_eyes_close = R.drawable.sso_eyes_close;
    public static final int show_password = R.drawable.sso_eyes_close;
    public static final int sso_ic_toggle_off = R.drawable.sso_eyes_close;
    public static final int email_address = R.drawable.sso_ic_account;
    public static final int sso_ic_email = R.drawable.sso_ic_account;
    public static final int password_icon = R.drawable.sso_ic_password;
    public static final int sso_ic_mobile = R.drawable.sso_ic_password;
    /**
     * Indicators for the selected and unselected tab.
     */
    public static final int tabSelected = R.drawable.sso_tab_indicator_selected;
    public static final int tabNormal = R.drawable.sso_tab_indicator_normal;
}
