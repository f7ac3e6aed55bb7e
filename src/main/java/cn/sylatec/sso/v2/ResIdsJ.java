/*
 * Holds two fixed int constants, named first and second.
 */
package cn.sylatec.sso.v2;

public final class ResIdsJ {
  public static final int first = 2131230889;

  public static final int second = 2131230890;

}
