package cn.sylatec.sso.v2;

import cn.sylatec.inderal.R;

/**
 * Menus of the sign-in screens.
 */
public final class Menus {
    public static final int first = R.menu.sso_login;
}
