/*
 * Opens the full-screen picture viewer when page script in the article WebView reports a tapped
 * image. It reads the image list that `ArticleLoader` extracted for the current article and passes
 * the whole list plus the tapped index to `ViewPictureActivity`.
 */
package cn.sylatec.inderal.http;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.sylatec.common.component.picture.ViewPictureActivity;

public class PictureJsBridge {

	public Context mContext;

	final ArticleLoader articleLoader;

	public PictureJsBridge(ArticleLoader articleLoader, Context context) {
		this.articleLoader = articleLoader;
		mContext = context;
	}

	/**
	 * Runs on a WebView background thread, so it only builds and starts an intent. The array keeps
	 * the list's order, so indexes match `position`. Example: `.../image/a.jpg` becomes
	 * `.../image/original/a.jpg`; every `/image` in a URL is rewritten.
	 */
	@JavascriptInterface
	public void viewBigPicture(final String imgUrl) {
		Intent i = new Intent(mContext, ViewPictureActivity.class);
		String[] imgUrl_imgs = new String[articleLoader.imageUrlList.size()];
		for (int j = 0; j < articleLoader.imageUrlList.size(); j++) {

			// Any URL containing the QR image name is passed through unchanged.
			if (!articleLoader.imageUrlList.get(j).contains("qr_inderal.png")) {

				imgUrl_imgs[j] = articleLoader.imageUrlList.get(j).replace("/image", "/image/original");
			} else {
				imgUrl_imgs[j] = articleLoader.imageUrlList.get(j);
			}

		}
		// Looked up in the unrewritten list; gives -1 when the tapped URL is not in the list.
		int position = articleLoader.imageUrlList.indexOf(imgUrl);
		i.putExtra("imgs", imgUrl_imgs);
		i.putExtra("position", position);
		// 传入保存的地址
		i.putExtra("savepath", "/dxy/inderal/download");
		mContext.startActivity(i);
	}
}
