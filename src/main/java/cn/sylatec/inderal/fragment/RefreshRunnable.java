/*
 * Posted by scheduleRefresh to turn on a NewsListFragment's spinner and then start loadNews.
 */
package cn.sylatec.inderal.fragment;

class RefreshRunnable implements Runnable {
	final NewsListFragment fragment;

	RefreshRunnable(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshLayout.setRefreshing(true);
		fragment.loadNews();
	}
}
