/*
 * Opens the tapped article of a NewsListFragment, adjusting the list position for header rows. For
 * type 1 it also controls access: only a logged-in user opens articles or the collection list.
 * Anyone else gets a choice dialog asking them to log in or, once the old code has expired, to
 * choose a year.
 */
package cn.sylatec.inderal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.common.model.TopicItem;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.fragment.R;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.NewsTopListActivity;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsListFragment fragment;

	NewsItemClickListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		switch (fragment.type) {
			case 1:
				if (MyApplication.database.isCollectionEnabled()) {
					// With the collection enabled, row 0 is the large header added in
					// onCreateView, and tapping it leads to NewsTopListActivity.
					if (position == 0) {
						if (MyApplication.userManager.isUserLoggedIn()) {
							Intent intent = new Intent(fragment.getActivity(),
									NewsTopListActivity.class);
							fragment.startActivity(intent);
						}
						else if (!MyApplication.userManager.isLegacyExpired()) {
							((BaseActivity) fragment.getActivity())
									.showChoiceDialog(
											fragment.getString(R.string.need_login_hint),
											fragment.getString(R.string.login_now_hint));
						}
						else {
							((BaseActivity) fragment.getActivity())
									.showChoiceDialog(
											fragment.getString(
													R.string.choose_year_hint,
													MyApplication.currentYear),
											fragment.getString(R.string.choose_now_hint));
						}

						return;
					}

					// Shift past the header so the index matches the adapter; tapping row 3 reads
					// item 2.
					position = position - 1;
				}

				// Without access no article opens. An expired old code gets the year prompt, anything
				// else the login prompt.
				if (MyApplication.userManager.isUserLoggedIn()) {
					fragment.openNewsDetail((TopicItem)
							fragment.newsAdapter.getItem(position));
				}
				else if (!MyApplication.userManager.isLegacyExpired()) {
					((BaseActivity) fragment.getActivity())
							.showChoiceDialog(
									fragment.getString(R.string.need_login_hint),
									fragment.getString(R.string.login_now_hint));
				}
				else {
					((BaseActivity) fragment.getActivity())
							.showChoiceDialog(
									fragment.getString(
											R.string.choose_year_hint,
											MyApplication.currentYear),
									fragment.getString(R.string.choose_now_hint));
				}
				break;
			// Types 2 and 3 have no header, so the position is used as it is.
			case 2:
			case 3:
				fragment.openNewsDetail((TopicItem)
						fragment.newsAdapter.getItem(position));
				break;
			case 4:
				// Type 4 has a non-selectable header, so row 1 maps to item 0.
				fragment.openNewsDetail((TopicItem)
						fragment.newsAdapter.getItem(position - 1));
				break;
		}
	}
}
