/*
 * Gathers the string resource ids of the article and product list URLs and of the download texts:
 * titles, results, errors and the confirm dialog's title, message and buttons.
 */
package cn.sylatec.common;

public final class StringIds {

  /**
   * These hold resource ids, not text; resolve them with getString on a Context to get the URL
   * itself.
   */
  public static final int articleListUrl = R.string.common_article_list_url;

  public static final int productListUrl = R.string.common_product_list_url;

  public static final int cancel = R.string.cancel;

  public static final int downloadTitle = R.string.download_title;

  public static final int downloadComplete = R.string.download_complete;

  public static final int downloadError = R.string.download_error;

  public static final int downloadFailed = R.string.download_failed;

  public static final int download_dialog_title = R.string.download_dialog_title;

  public static final int download_dialog_message = R.string.download_dialog_message;

  public static final int download_confirm = R.string.download_confirm;

  public static final int download_cancel = R.string.download_cancel;
}
