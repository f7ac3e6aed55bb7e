package cn.sylatec.inderal.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the loading dialog once the page has loaded.
 */
class InfoWebViewClient extends WebViewClient {

	final InfoActivity activity;

	InfoWebViewClient(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
	}
}
