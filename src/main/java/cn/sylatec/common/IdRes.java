/*
 * Gathers, as constants, the view ids used by list rows, the progress bar, the list view and the
 * download notifications, so code can refer to them by these names.
 */
package cn.sylatec.common;

public final class IdRes {

  public static final int itemImage = R.id.item_image;

  public static final int itemIcon = R.id.item_icon;

  public static final int itemTitle = R.id.item_title;

  public static final int itemSubtitle = R.id.item_subtitle;

  public static final int progress_bar = R.id.progress_bar;

  public static final int list_view = R.id.list_view;

  public static final int notificationProgress = R.id.notification_progress;

  public static final int notificationFileName = R.id.notification_file_name;

  public static final int notificationFileSize = R.id.notification_file_size;

  public static final int notificationDoneFileName = R.id.notification_done_file_name;
}
