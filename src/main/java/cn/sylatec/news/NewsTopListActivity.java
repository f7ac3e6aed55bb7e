/*
 * Hosts a NewsListFragment in news_list_top_layout under a toolbar titled with the news_top
 * string.
 */
package cn.sylatec.news;

import android.os.Bundle;

import cn.sylatec.common.base.BaseActivity;

/**
 * 新闻排行界面.
 */

public class NewsTopListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_top);
        showTopListFragment();
    }

    private void showTopListFragment() {
        String title = getString(R.string.news_top);
        setupToolbar(title, true);
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle args = new Bundle();
        // Arguments must be set before the fragment is added; this screen passes type 4.
        args.putInt("type", 4);
        newsListFragment.setArguments(args);
        getSupportFragmentManager()
                .a()
                .a(R.id.news_list_top_layout, newsListFragment)
                .b();
    }
}
