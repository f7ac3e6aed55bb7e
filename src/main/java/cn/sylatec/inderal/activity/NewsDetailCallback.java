package cn.sylatec.inderal.activity;

import cn.sylatec.common.model.TopicList;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

/**
 * Receives the article (title and HTML body) and shows it. A failed load leaves the page empty;
 * the task has already shown the error.
 */
class NewsDetailCallback implements TaskCallback {

	final NewsDetailActivity activity;

	NewsDetailCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() { }

	@Override
	public void onResult(Object data) {
		TopicList article = (TopicList) data;
		if (article == null)
			return;
		// The title passed in by the list wins; the article's own title fills an empty one.
		if (CommonUtils.isBlank(activity.title) && CommonUtils.isNotBlank(article.title)) {
			activity.title = article.title;
			activity.titleView.setText(article.title);
		}
		activity.url = article.data;
		activity.loadWebContent();
	}
}
