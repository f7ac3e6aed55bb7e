/*
 * Turns the total exam count into a page count at 8 per page, stores both on the fragment's paging
 * state, and then starts a PagedListTask with that state.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.task.PagedListTask;
import cn.sylatec.sso.task.TaskCallback;

class PageCountCallback implements TaskCallback
{
	final ExamListFragment examFragment;

	PageCountCallback(ExamListFragment fragment)
	{
		examFragment = fragment;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onResult(Object result)
	{
		Integer total = (Integer) result;
		// Pages round up: 17 gives 17 / 8 = 2 with remainder 1, so 3 pages, while 16 gives exactly
		// 2.
		Integer pageCount = total / 8;

		examFragment.paging.setTotal(total);
		examFragment.paging
				.setPages(total % 8 == 0 ? pageCount : pageCount + 1);

		new PagedListTask(examFragment.getActivity(),
				examFragment.loadQuestionsCallback, examFragment.paging)
				.execute();
	}
}
