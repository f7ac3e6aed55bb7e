/*
 * Holds four fixed int constants in one place; nothing here computes or checks them.
 */
package cn.sylatec.sso.v2;

public final class ResIdsC {
  public static final int first = 2131034125;

  public static final int second = 2131034126;

  public static final int third = 2131034131;

  public static final int fourth = 2131034132;

}
