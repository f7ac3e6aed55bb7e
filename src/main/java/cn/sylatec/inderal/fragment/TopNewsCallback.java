/*
 * Stores a fetched top list for type 1's header and redraws the header, even when the request
 * returned nothing.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.common.model.TopicList;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.sso.task.TaskCallback;

class TopNewsCallback implements TaskCallback {
	final NewsListFragment fragment;

	TopNewsCallback(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() { }

	@Override
	public void onResult(Object data) {
		TopicList items = (TopicList) data;
		if (items != null) {
			// The count is kept even when the list is empty; items are cached under 4 only when
			// there are some.
			fragment.topCount = items.count;

			if (items.items != null &&
					items.items.size() > 0) {
				fragment.topItems = items.items;

				MyApplication.database.setNewsList(
						4, fragment.topItems);
			}
		}

		fragment.showTopHeader();
	}
}
