/*
 * Hosts a NewsListFragment in the news_list_layout container, passing type 4 in its arguments, and
 * sets the screen title through showLoading before adding the fragment in onCreate.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.fragment.NewsListFragment;

/**
 * Activity hosting the top news list.
 */
public class NewsTopListActivity extends BaseActivity {
	private void initFragment() {
		showLoading(getString(R.string.instruction), true);
		NewsListFragment fragment = new NewsListFragment();
		Bundle args = new Bundle();
		args.putInt("type", 4);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.news_list_layout, fragment).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list_layout);

		initFragment();
	}

}
