/*
 * Shows one news article: initData reads the article metadata from the launching intent, fills the
 * title and date views, and starts a TopicLoadTask that reports to a NewsDetailCallback. The body
 * is rendered in a WebView through ArticleLoader by loadWebContent, which reads the
 * package-private url field; this class never assigns url itself, so it must be set before that
 * call. Back presses walk the WebView history first, and the share menu item opens a share dialog
 * built from the same metadata.
 */
package cn.sylatec.inderal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sylatec.common.api.ArticleRequest;
import cn.sylatec.common.task.TopicLoadTask;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.fragment.ShareDialogFragment2;
import cn.sylatec.inderal.http.ArticleLoader;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

/**
 * Article/news detail activity.
 */
public class NewsDetailActivity extends BaseActivity {

	private WebView webView;

	private ArticleLoader contentLoader;

	private String actionTitle;
	private String newsId;
	String title;
	String url;
	private String description;

	private String date;
	TextView titleView;

	private TextView dateView;
	private String imageUrl;

	private TaskCallback loadCallback = new NewsDetailCallback(this);

	private void initData() {
		Intent intent = getIntent();
		// A missing extra yields the default 0, so newsId becomes the string "0".
		newsId = String.valueOf(
				intent.getIntExtra("", 0));
		title = intent.getStringExtra("title");
		actionTitle = intent.getStringExtra("actionTitle");
		description = intent.getStringExtra("description");
		date = intent.getStringExtra("date");
		imageUrl = intent.getStringExtra("imageurl");
		// A blank actionTitle is replaced before being passed to showLoading.
		showLoading(
				CommonUtils.isBlank(actionTitle) ? "" : actionTitle, true);
		titleView = (TextView) findViewById(R.id.title);
		dateView = (TextView) findViewById(R.id.date);
		webView = (WebView) findViewById(R.id.web_view);
		contentLoader = new ArticleLoader(context);

		// A blank title or date leaves the layout's own text in place.
		if (CommonUtils.isNotBlank(title)) {
			titleView.setText(title);
		}
		if (CommonUtils.isNotBlank(date)) {
			dateView.setText(date);
		}
		// Load the article content.
		new TopicLoadTask(loadCallback, new ArticleRequest(context), null)
				.execute("", "", "", newsId, "");
	}

	final void loadWebContent() {
		contentLoader.loadArticle(webView, url, true);
	}

	@Override
	public void onBackPressed() {
		// Go to previous page on WebView if not at first page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_news_detail_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.main_share:
			ShareDialogFragment2 shareFragment = new ShareDialogFragment2();
			Bundle args = new Bundle();
			args.putString("name", "");
			args.putString("title", title);
			if (CommonUtils.isNotBlank(description)) {
				args.putString("description", description);
			}
			args.putInt("type", 3);
			args.putString("", newsId);
			args.putString("imagePath", imageUrl);
			shareFragment.setArguments(args);
			shareFragment.show(getSupportFragmentManager().beginTransaction(),
					"ShareDialog");
			break;
		}
		// After showing the dialog the event still goes to the superclass, whose result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
}
