package cn.sylatec.sso.v2;

import cn.sylatec.inderal.R;

/**
 * Colours of the sign-in screens.
 */
public final class Colors {
    public static final int sso_highlight = R.color.sso_highlight;
    public static final int sso_text_normal = R.color.sso_text_normal;
}
