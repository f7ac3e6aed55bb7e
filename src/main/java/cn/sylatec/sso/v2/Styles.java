/*
 * Holds the style resource ids the sign-in dialogs use; dialog and sso_dialog_theme name the same
 * style.
 */
package cn.sylatec.sso.v2;

import cn.sylatec.inderal.R;

/**
 * Styles of the sign-in dialogs.
 */
public final class Styles {
    public static final int dialog = R.style.SsoDialog;
    public static final int sso_dialog_theme = R.style.SsoDialog;
    public static final int sso_dialog_animation = R.style.SsoDialogAnimation;
}
