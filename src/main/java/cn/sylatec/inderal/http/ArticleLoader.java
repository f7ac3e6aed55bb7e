/*
 * Shows an article's HTML in a WebView by merging it into the bundled `readability.html` template
 * and loading the result with the asset folder as base URL. Each `loadArticle` call also rebuilds
 * the page's image URL list. It creates a fresh `PictureJsBridge` and exposes it to page script as
 * `Android`, and that bridge reads the list back when an image is tapped. Link clicks are routed
 * to `UrlOpenClient`, which hands them to other apps.
 */
package cn.sylatec.inderal.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ArticleLoader {

	/**
	 * Kept for the WebView client, which starts activities with it when links are tapped.
	 */
	Context context;

	private PictureJsBridge pictureJsBridge;

	/**
	 * Replaced on every `loadArticle` call; `PictureJsBridge` reads it to build the gallery and to
	 * find the tapped image's index.
	 */
	List<String> imageUrlList;

	public ArticleLoader(Context context) {
		this.context = context;
	}

	/**
	 * 加载文章内容
	 */

	@SuppressLint("SetJavaScriptEnabled")
	public void loadArticle(WebView webView, String htmlContent, boolean noPic) {
		// A new bridge is made per load; it holds this loader, so it always sees the
		// `imageUrlList` set on the next line.
		pictureJsBridge = new PictureJsBridge(this, context);
		imageUrlList = ImageExtractor.extractImageUrls(htmlContent);
		String context_data = "";
		BufferedReader bReader = null;
		try {

			// Template lines are joined with no separator, so the template must not depend on line
			// breaks.
			bReader = new BufferedReader(new InputStreamReader(context.getAssets().open("readability.html")));

			String line;
			while ((line = bReader.readLine()) != null) {
				context_data = context_data + line;
			}
		} catch (IOException e) {
			// On a read failure the template stays empty, so the formatted page is empty and no
			// article text is shown.
			e.printStackTrace();
		} finally {
			if (bReader != null) {
				try {
					bReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The template is used as a `String.format` pattern: the article HTML fills its second
		// placeholder, and any literal percent sign in the template has to be written as `%%`.
		webView.loadDataWithBaseURL("file:///android_asset/", String.format(context_data, "", htmlContent),
				"text/html", "utf-8", null);
		webView.setSaveEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDefaultFontSize(19);
		webView.setBackgroundColor(0);
		webView.getBackground().setAlpha(0);
		// The bridge is registered under the name `Android`, so page script calls it as
		// `Android.viewBigPicture(url)`.
		webView.addJavascriptInterface(pictureJsBridge, "Android");
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UrlOpenClient(this));

	}

}
