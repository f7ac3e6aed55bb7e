/*
 * Holds a single fixed int constant, used as given.
 */
package cn.sylatec.sso.v2;

public final class ResIdsH {
  public static final int first = 2131623941;

}
