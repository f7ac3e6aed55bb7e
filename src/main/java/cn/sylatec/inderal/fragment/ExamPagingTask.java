package cn.sylatec.inderal.fragment;

import android.content.Context;
import android.widget.ListAdapter;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.database.RecordDatabase;

import com.c.a.b.a_2;

import java.util.List;

class ExamPagingTask extends a_2
{
	/**
	 * Holds the rows read in a() until b() applies them; b() always resets it to null.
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
	protected boolean a()
	{
		// A refresh goes back to page 1 and recounts the stored exams, rounded up to pages of 8.
		if (examFragment.paging.isRefresh())
		{
			examFragment.paging.setPage(1);

			Integer total = RecordDatabase.getInstance(examFragment.getActivity()).getExamStore().countExams();
			Integer pageCount = total / 8;

			examFragment.paging.setTotalCount(total);
			examFragment.paging.setPageCount(total % 8 == 0 ? pageCount
					: pageCount + 1);
		}

		else if (!examFragment.paging.isLastPage())
			examFragment.paging.nextPage();

		// Offset is (page - 1) times page size, so page 3 with size 8 reads from row 16.
		pendingItems = RecordDatabase.getInstance(examFragment.getActivity())
				.getExamStore()
				.loadExamPage(
						(examFragment.paging.getCurrentPage() - 1)
								* examFragment.paging.getPageSize(),
						examFragment.paging.getPageSize());

		return examFragment.paging.getCurrentPage() <= examFragment.paging.getPageCount();
	}

	@Override
	protected void b()
	{
		// An empty read leaves exams and the adapter untouched.
		if ((pendingItems != null) && (pendingItems.size() > 0))
		{
			if (examFragment.paging.isRefresh())
				examFragment.exams.clear();

			examFragment.paging.nextPage();

			examFragment.exams.addAll(pendingItems);
			examFragment.adapter.setItems(examFragment.exams);
			examFragment.adapter.notifyDataSetChanged();
		}
		pendingItems = null;
	}
}
