/*
 * Gathers the UnderlinePageIndicator attribute array and the index of each attribute in it.
 */
package cn.sylatec.common;

public final class StyleableRes {

  /**
   * The array is passed to obtainStyledAttributes; each int below is an index into the returned
   * TypedArray, not an attribute id.
   */
  public static final int[] underlinePageIndicator = R.styleable.UnderlinePageIndicator;

  public static final int fades = R.styleable.UnderlinePageIndicator_fades;

  public static final int selectedColor = R.styleable.UnderlinePageIndicator_selectedColor;

  public static final int fadeDelay = R.styleable.UnderlinePageIndicator_fadeDelay;

  public static final int fadeLength = R.styleable.UnderlinePageIndicator_fadeLength;

  public static final int background = R.styleable.UnderlinePageIndicator_android_background;
}
