/*
 * Dialog handler that opens ExamInfoListActivity for the exam currently stored on
 * ExamListFragment. It passes type 3 and the exam in a Bundle, the same extras used when a list
 * item is tapped.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.ExamInfoListActivity;

class StartExamListener implements DialogInterface.OnClickListener
{
	final ExamListFragment examFragment;

	StartExamListener(ExamListFragment fragment)
	{
		examFragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		bundle.putSerializable("exam", examFragment.exam);
		((BaseActivity) examFragment.getActivity()).openActivity(
				ExamInfoListActivity.class, bundle);
	}
}
