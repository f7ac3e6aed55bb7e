/*
 * Holds two int resource IDs, each assigned a literal in a static block.
 */
package cn.sylatec.common;

public final class ButtonIds {

  public static final int firstResId;

  public static final int secondResId;

  static {
	firstResId = 2131361799;
	secondResId = 2131361800;
  }
}
