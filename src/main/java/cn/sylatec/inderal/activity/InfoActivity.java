/*
 * Shows a page in a WebView. The title and either a url or inline HTML come from the intent
 * extras. onCreate reads the extras and shows a progress dialog, sets the title, and then
 * configures and loads the view with InfoWebViewClient attached. hideLoading closes the dialog,
 * and onDestroy calls it as well. onResume and onPause bracket an analytics page timing.
 */
package cn.sylatec.inderal.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sylatec.inderal.R;
import cn.sylatec.sso.util.CommonUtils;

import com.umeng.analytics.MobclickAgent;

public class InfoActivity extends BaseActivity {
	private WebView webView;

	private String url;
	private String data;
	private String title;

	/**
	 * Whatever its name, this reads the extras and shows the loading dialog. It must run before
	 * setupTitle and setupWebView, which use the fields it sets.
	 */
	private void showNoNetworkDialog() {
		webView = (WebView) findViewById(R.id.web_content);

		showLoading();

		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
		url = bundle.getString("url");
		data = bundle.getString("data");

	}

	final void showLoading() {
		// A new dialog is created only when none is currently showing, so repeated calls do not
		// stack dialogs.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(context, "", "页面载入中，请稍候...");
		}
	}

	final void hideLoading() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * History, form data and cache are cleared and caching is turned off, so the page is always
	 * fetched fresh. A non-blank url takes priority over data, and if both are blank nothing is
	 * loaded.
	 */
	private void setupWebView() {

		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);

		WebSettings settings = webView.getSettings();

		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);

		webView.requestFocus();

		if (!CommonUtils.isNetworkAvailable(context)) {
			 CommonUtils.showLongToast(context, "");
		}

		if (CommonUtils.isNotBlank(url)) {
			webView.loadUrl(url);
		} else if (CommonUtils.isNotBlank(data)) {
			webView.loadData(data, "text/html", "utf-8");
		}

		webView.setWebViewClient(new InfoWebViewClient(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web);

		showNoNetworkDialog();

		setupTitle(title, true);

		setupWebView();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so that it closes together with the
		// activity.
		hideLoading();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("page_about_us");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("page_about_us");
		super.onResume();
	}
}
