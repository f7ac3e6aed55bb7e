/*
 * Shows one news item: a title and date from the intent, plus content loaded into a WebView from a
 * URL that NewsDetailTask returns for the item's id. The task reports to loadListener. On success
 * it stores the URL and calls loadContent, and on failure it shows a short toast. Back first goes
 * back through the WebView's history. The share menu passes the item's fields to ShareDialog.
 */
package cn.sylatec.inderal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.view.fragment.dialog.ShareDialog;

public class NewsDetailActivity extends BaseActivity {

    private WebView webView;
    private cn.sylatec.inderal.util.WebViewHelper webViewHelper;
    String url;
    String title;
    private String date;
    private String actionTitle;//intent action title
    TextView titleTextView;
    private TextView dateTextView;
    /**
     * The numeric "id" extra as a String, as the task and the share dialog take it. It is "0" when
     * the extra is missing.
     */
    private String id;
    private String description;
    private String imageUrl;

    private void initView() {
        Intent intent = getIntent();
        int tempId = intent.getIntExtra("id", 0);
        id = String.valueOf(tempId);
        title = intent.getStringExtra("title");
        actionTitle = intent.getStringExtra("actionTitle");
        description = intent.getStringExtra("description");
        date = intent.getStringExtra("date");
        imageUrl = intent.getStringExtra("imageurl");
        // The "actionTitle" extra is the toolbar title when it is not empty; otherwise a fixed
        // default text is used.
        String name = cn.sylatec.inderal.util.JsonFieldReader.isEmpty(actionTitle) ?
                "\u8d44\u8baf\u8be6\u60c5" : actionTitle;
        setToolbarTitle(name, true);
        titleTextView = (TextView) findViewById(R.id.tv_info_title);
        dateTextView = (TextView) findViewById(R.id.tv_info_time);
        webView = (WebView) findViewById(R.id.wv_news_content);
        webViewHelper = new cn.sylatec.inderal.util.WebViewHelper(context);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(date)) {
            dateTextView.setText(date);
        }
        try {
            // If the task throws ApiException at start, nothing is loaded and a short message
            // is shown.
            new cn.sylatec.inderal.api.task.NewsDetailTask(loadListener, context, "", "", "", id, "YOUR_API_TOKEN", null).start();
        } catch (cn.sylatec.inderal.util.ApiException e) {
            Toast.makeText(context, "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }

    private cn.sylatec.inderal.util.BundleCallback loadListener = new cn.sylatec.inderal.util.BundleCallback() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onSuccess(Bundle data) {
            // The bundle's "data" entry is taken as the page URL. It is stored in url before
            // loadContent reads it.
            url = data.getString("data");
            loadContent();
        }

        @Override
        public void onError(Error error) {
            Toast.makeText(context, "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    };

    final void loadContent() {
        webViewHelper.load(webView, url, true);
    }

    @Override
    public void onBackPressed() {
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
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_share:
                // The share arguments are the title, the description only when it is not empty,
                // type 3, the id and the image URL.
                ShareDialog dialog = new ShareDialog();
                Bundle bundle = new Bundle();
                bundle.putString("name", "");
                bundle.putString("title", title);
                if (!TextUtils.isEmpty(description)) {
                    bundle.putString("description", description);
                }
                bundle.putInt("type", 3);
                bundle.putString("id", id);
                bundle.putString("imagePath", imageUrl);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager().beginTransaction(), "ShareDialog");
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
