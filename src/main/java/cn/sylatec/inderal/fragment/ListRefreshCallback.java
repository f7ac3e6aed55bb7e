/*
 * Replaces the fragment's exam list with a refreshed result and then stops the pull-to-refresh
 * spinner if it is still running.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

class ListRefreshCallback implements TaskCallback
{
	final ExamListFragment examFragment;

	ListRefreshCallback(ExamListFragment fragment)
	{
		examFragment = fragment;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Object result)
	{
		List<ParseState> items = (List<ParseState>) result;

		// A null or empty result keeps the old list, but the spinner below is still stopped.
		if ((items != null) && (items.size() > 0))
		{
			examFragment.exams.clear();
			examFragment.exams.addAll(items);
			examFragment.showList();
		}

		if ((examFragment.refreshLayout != null)
				&& (examFragment.refreshLayout.isRefreshing()))
		{
			examFragment.refreshLayout.setRefreshing(false);
		}

	}
}
