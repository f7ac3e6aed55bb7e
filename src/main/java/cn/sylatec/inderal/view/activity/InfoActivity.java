/*
 * Shows either a web page or an HTML string from the intent extras in a DXYWebView, under a
 * toolbar titled by the "title" extra. onCreate reads the extras and configures the view with
 * JavaScript and DOM storage on, caching off, and the app's user-agent suffix appended. It then
 * loads the url, or the data string if the url is empty. A WebViewClient routes every link
 * request, loading some in place and handing others to external activities, while a
 * WebChromeClient feeds load progress to the view. Back presses walk the page history first, and
 * onDestroy tears the view down.
 */
package cn.sylatec.inderal.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sylatec.common.component.DXYWebView;
import cn.sylatec.common.util.CommonUtils;
import cn.sylatec.common.util.NetworkUtils;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

public class InfoActivity extends BaseActivity {
    private DXYWebView webView;
    private String url;
    private String title;
    private String data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        setupWindow();
        CommonUtils.init(this);
        // Also looks up the web view, so it must run before setupWebView, which uses it.
        readIntentExtras();
        initToolbar(title, true);
        setupWebView();
    }

    private void readIntentExtras() {
        webView = (DXYWebView) findViewById(R.id.info_infoWebView);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras is dereferenced directly, so this screen expects to be started with a bundle.
        title = bundle.getString("title");
        url = bundle.getString("url");
        data = bundle.getString("data");
    }

    private void setupWebView() {
        // Wiping history, form data and cache, together with LOAD_NO_CACHE below, makes every page
        // come fresh from the network.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String ua = webSettings.getUserAgentString() + CommonUtils.getUserAgentSuffix();
        webSettings.setUserAgentString(ua);
        webView.requestFocus();
        // An offline state only shows a message; loading still goes ahead.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            CommonUtils.showMessage(context, "");
        }
        // A url takes precedence; data is loaded as UTF-8 HTML only when the url is empty.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(data)) {
            webView.loadData(data, "text/html", "utf-8");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Returns true on every path, so the WebView never navigates on its own and each
            // branch below decides where the link goes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing these markers are reloaded inside this WebView.
                if (url.contains("exemption-clause")) {
                    view.loadUrl(url);
                } else if (url.contains("Factivation%2Fmobile")) {
                    view.loadUrl(url);
                } else if (url.contains(".apk")) {
                    try {
                        final Uri uri = Uri.parse(url);
                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        CommonUtils.showToast(context, "");
                    }
                } else if (url.contains("alipays://platformapi")) {
                    // Alipay links are ignored
                } else if (url.startsWith("") || url.startsWith("mailto")) {
                    try {
                        final Uri uri = Uri.parse(url);
                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        // A failed mailto launch gets its own toast text, and other failed
                        // launches get the generic one.
                        if (url.startsWith("mailto:")) {
                            CommonUtils.showToast(context, "\u542f\u52a8\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u90ae\u4ef6\u53d1\u9001\u7a0b\u5e8f\u662f\u5426\u5b89\u88c5");
                        } else {
                            CommonUtils.showToast(context, "");
                        }
                    }
                } else {
                    // Any remaining URL is loaded inside this WebView.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The null check covers callbacks arriving after onDestroy has cleared the field.
                if (webView != null) {
                    webView.setWebViewProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and only closes the activity when there is
        // nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Page tracking is paired, starting here and ending in onPause under the same page name.
        MobclickAgent.onPageStart("page_about_us");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("page_about_us");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is blanked and cleared before being detached from its parent and destroyed,
            // and the field is then nulled for the progress callback's check.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
