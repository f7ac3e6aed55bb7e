package cn.sylatec.inderal.fragment;

import android.content.Context;
import android.widget.ListAdapter;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.database.RecordDatabase;

import cn.sylatec.inderal.adapter.EndlessAdapter;

import java.util.List;

class ExamPagingTask extends EndlessAdapter
{
	/**
	 * Holds the rows read in cacheInBackground() until appendCachedData() applies them; it always resets it to null.
	 */
	private List<ParseState> pendingItems;
	final ExamListFragment examFragment;

	public ExamPagingTask(ExamListFragment fragment, Context context,
			ListAdapter adapter)
	{
		super(context, adapter);
		examFragment = fragment;
	}

	@Override
	protected boolean cacheInBackground()
	{
		// A refresh goes back to page 1 and recounts the stored exams, rounded up to pages of 8.
		if (examFragment.paging.isFirstPage())
		{
			examFragment.paging.setPage(1);

			Integer total = RecordDatabase.getInstance(examFragment.getActivity()).getExamStore().countFinishedExams();
			Integer pageCount = total / 8;

			examFragment.paging.setTotal(total);
			examFragment.paging.setPages(total % 8 == 0 ? pageCount
					: pageCount + 1);
		}

		// The page to read is the one appendCachedData moved on to after the last read.
		// Offset is (page - 1) times page size, so page 3 with size 8 reads from row 16.
		pendingItems = RecordDatabase.getInstance(examFragment.getActivity())
				.getExamStore()
				.listUnfinishedExams(
						(examFragment.paging.getPage() - 1)
								* examFragment.paging.getPageSize(),
						examFragment.paging.getPageSize());

		return examFragment.paging.getPage() <= examFragment.paging.getPages();
	}

	@Override
	protected void appendCachedData()
	{
		// An empty read leaves exams and the adapter untouched.
		if ((pendingItems != null) && (pendingItems.size() > 0))
		{
			if (examFragment.paging.isFirstPage())
				examFragment.exams.clear();

			examFragment.paging.nextPage();

			examFragment.exams.addAll(pendingItems);
			examFragment.adapter.setItems(examFragment.exams);
			examFragment.adapter.notifyDataSetChanged();
		}
		pendingItems = null;
	}
}
