/*
 * Receives a fetched page of articles for a NewsListFragment. It replaces the list and its cache
 * only when the result has items, and it always stops the pull-to-refresh spinner.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.common.model.TopicList;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.sso.task.TaskCallback;

class NewsListCallback implements TaskCallback {
	final NewsListFragment fragment;

	NewsListCallback(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() { }

	@Override
	public void onResult(Object data) {
		TopicList items = (TopicList) data;
		if (items != null &&
				items.items != null &&
					items.items.size() > 0) {
			fragment.newsItems.clear();
			fragment.newsItems = items.items;

			// Cached under the fragment's type so that onViewCreated can show it next time without
			// waiting for a fetch.
			MyApplication.database.setNewsList(
					fragment.type, fragment.newsItems);

			fragment.showNewsList();
		}

		if (fragment.refreshLayout != null &&
				fragment.refreshLayout.isRefreshing()) {
			fragment.refreshLayout.setRefreshing(false);
		}
	}
}
