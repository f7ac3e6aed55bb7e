package cn.sylatec.sso.v2;

import cn.sylatec.inderal.R;

/**
 * Colours of the message line under an input: error and hint.
 */
public final class SsoConstants {
  public static final int error = R.color.sso_error;

  public static final int hint = R.color.sso_hint;
}
