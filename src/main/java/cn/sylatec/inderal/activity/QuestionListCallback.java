/*
 * Task callback that fills the list screen's question list when loading ends.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.adapter.TopicAdapter;
import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

/**
 * Shows the loaded questions of the category in the list.
 */
class QuestionListCallback implements TaskCallback {
	final QuestionListActivity activity;

	QuestionListCallback(QuestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResult(Object result) {
		// The result is stored even when it is null. Only a non-null list gets an adapter and the
		// shared item click listener, so a null result leaves the list view as it was.
		activity.items = (List) result;
		if (activity.items != null) {
			activity.adapter = new TopicAdapter(activity.context, activity.items);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(activity.itemClickListener);
		}
	}
}
