/*
 * Shows one news article. The title and date from the launching intent appear at once, then the
 * body is fetched by id and rendered into a WebView through HtmlRenderer. The fetched title
 * replaces the intent title, and the share menu builds a ShareDialog from the fields held on the
 * activity. Back steps through the WebView's history before leaving the screen.
 */
package cn.sylatec.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.dialog.ShareDialog;
import cn.sylatec.common.model.bean.NewsBean;
import cn.sylatec.common.util.CommonUtils;
import cn.sylatec.common.util.HtmlRenderer;
import cn.sylatec.common.util.subscriber.SimpleSubscriber;

/**
 * 新闻详情.
 */

public class NewsDetailActivity extends BaseActivity {

    /**
     * All filled from intent extras in initViews; title is later overwritten by the fetched
     * article and is what the share dialog receives.
     */
    private String newsId;
    private String title;
    private String description;
    private String date;
    private String content;
    private String imageUrl;
    private String actionTitle;

    private TextView titleView;
    private TextView timeView;
    private WebView contentWebView;
    private HtmlRenderer htmlRenderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        initViews();
    }

    private void initViews() {
        final Intent intent = getIntent();
        // A missing id extra defaults to 0, so the request then asks for id "0".
        newsId = String.valueOf(intent.getIntExtra("id", 0));
        title = intent.getStringExtra("title");
        actionTitle = intent.getStringExtra("actionTitle");
        description = intent.getStringExtra("description");
        date = intent.getStringExtra("date");
        imageUrl = intent.getStringExtra("imageurl");
        // Falls back to a fixed toolbar title when actionTitle is null or empty.
        setupToolbar(CommonUtils.isEmpty(actionTitle) ? "资讯详情" : actionTitle, true);
        titleView = (TextView) findViewById(R.id.news_detail_title);
        timeView = (TextView) findViewById(R.id.news_detail_time);
        contentWebView = (WebView) findViewById(R.id.news_detail_content);
        htmlRenderer = new HtmlRenderer(context);
        // Title and date are set only when present, otherwise the layout's text stays; loadNews
        // may replace the title later.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(date)) {
            timeView.setText(date);
        }
        loadNews();
    }

    private void loadNews() {
        // The dialog is dismissed by the first callback passed below, which checks it for null
        // first.
        progressDialog = CommonUtils.showLoadingDialog(this);
        newsApi.getNewsContent("", "", "", newsId, "YOUR_APP_KEY", null).c(new e.c.a_2() {
            @Override
            public void a() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }).b(new SimpleSubscriber() {
            @Override
            public void onNext(Object object) {
                // The result is cast to NewsBean; a null bean only shows a network-error toast,
                // leaving the intent title and no rendered body.
                handleNews((NewsBean)object);
            }
            public void handleNews(NewsBean bean) {
                if (bean != null) {
                    // content must be set before renderContent, which reads it from the field.
                    content = bean.getData();
                    title = bean.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                    renderContent();
                } else {
                    CommonUtils.showToast(context, getString(R.string.network_error_try_again));
                }
            }
        });
    }


    private void renderContent() {
        htmlRenderer.render(contentWebView, content, true, HtmlRenderer.DEFAULT_STYLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_menu, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // Only the share item opens the dialog; every item, share included, still goes on to the
        // superclass.
        if (menuId == R.id.news_menu_share) {
            ShareDialog dialogFragment = new ShareDialog();
            Bundle args = new Bundle();
            args.putString("name", "");
            args.putString("title", title);
            // description is put only when non-empty; the dialog also gets type 3, the string
            // newsId, the current title and the image URL.
            if (!TextUtils.isEmpty(description)) {
                args.putString("description", description);
            }
            args.putInt("type", 3);
            args.putString("id", newsId);
            args.putString("imagePath", imageUrl);
            dialogFragment.setArguments(args);
            dialogFragment.show(getSupportFragmentManager().a(), "ShareDialog");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the article, and only then closes the
        // activity.
        if(contentWebView.canGoBack()){
            contentWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
