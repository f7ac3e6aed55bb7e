/*
 * Holds one literal layout ID and one taken from the generated R.layout class.
 */
package cn.sylatec.common;

public final class LayoutIds {

  public static final int resId;

  public static final int fragment_product_list = R.layout.fragment_product_list;

  static {
	resId = 2131492909;
  }
}
