/*
 * Opens ExamInfoListActivity for the exam tapped in ExamListFragment's list, passing that exam in
 * a Bundle.
 */
package cn.sylatec.inderal.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.ExamInfoListActivity;

class ExamItemClickListener2 implements AdapterView.OnItemClickListener
{
	final ExamListFragment examFragment;

	ExamItemClickListener2(ExamListFragment fragment)
	{
		examFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The position indexes the fragment's exams list directly, so the adapter must show that
		// list in the same order.
		ParseState state = (ParseState) examFragment.exams.get(position);
		if (state != null)
		{
			Bundle bundle = new Bundle();
			// StartExamListener passes the same type value, 3, when it opens this activity.
			bundle.putInt("type", 3);
			bundle.putSerializable("exam", state);
			((BaseActivity) examFragment.getActivity()).openActivity(
					ExamInfoListActivity.class, bundle);
		}
	}
}
