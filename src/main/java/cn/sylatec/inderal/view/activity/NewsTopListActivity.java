/*
 * Hosts a NewsListFragment with type 4 in layout_list_content, under a fixed title. The fragment
 * is added in onCreate on each creation, without checking for an existing instance.
 */
package cn.sylatec.inderal.view.activity;

import android.os.Bundle;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.view.fragment.NewsListFragment;

public class NewsTopListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_top_list);
        addTopListFragment();
    }

    private void addTopListFragment() {
        setToolbarTitle(getString(R.string.title_popular), true);
        NewsListFragment topListFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        // Type 4 is the argument that selects which news list NewsListFragment shows.
        bundle.putInt("type", 4);
        topListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_list_content, topListFragment).commit();

    }
}
