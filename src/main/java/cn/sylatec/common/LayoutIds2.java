/*
 * Gathers the layout ids of a list row and of the two download notification layouts.
 */
package cn.sylatec.common;

public final class LayoutIds2 {

  public static final int item = R.layout.common_app_item;

  public static final int downloadNotification = R.layout.common_download_notification;

  public static final int downloadDoneNotification = R.layout.common_download_done_notification;
}
