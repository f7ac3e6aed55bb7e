/*
 * Keeps the layout resource id of the picture page under a short name.
 */
package cn.sylatec.android.browsepicture;

import cn.sylatec.inderal.R;

public final class PictureLayoutIds {

  public static final int pictureFragment = R.layout.fragment_picture;
}
