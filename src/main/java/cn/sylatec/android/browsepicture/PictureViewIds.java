/*
 * Keeps the view resource ids of the picture page's photo view and switcher.
 */
package cn.sylatec.android.browsepicture;

import cn.sylatec.inderal.R;

public final class PictureViewIds {

  public static final int photoView = R.id.photo_view;

  public static final int switcher = R.id.picture_switcher;
}
