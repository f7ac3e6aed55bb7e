/*
 * Intercepts every navigation in the article WebView and hands non-null URLs to whatever app
 * handles `ACTION_VIEW`, so the WebView itself never leaves the article.
 */
package cn.sylatec.inderal.http;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 点击html中超链接实现跳转
class UrlOpenClient extends WebViewClient {

	final ArticleLoader articleLoader;

	UrlOpenClient(ArticleLoader articleLoader) {
		super();
		this.articleLoader = articleLoader;
	}

	/**
	 * Returns true even for a null URL, so the WebView never loads a new page on its own.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url != null) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				// Uses the loader's context; a URL with no handling app is silently dropped.
				articleLoader.context.startActivity(i);
			} catch (ActivityNotFoundException e) {
				// 没有可处理该链接的应用，忽略
			}
		}
		return true;
	}

}
