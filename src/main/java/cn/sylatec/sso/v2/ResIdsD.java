/*
 * Four fixed int constants, plus sso_highlight, which mirrors the generated R.color.sso_highlight
 * ID and so follows changes to that resource.
 */
package cn.sylatec.sso.v2;

import cn.sylatec.inderal.R;

public final class ResIdsD {
  public static final int first = 2131492965;

  public static final int second = 2131492967;

  public static final int third = 2131492969;

  public static final int fourth = 2131492970;

  public static final int sso_highlight = R.color.sso_highlight;

}
