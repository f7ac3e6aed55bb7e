/*
 * Dialog handler that sets the user's trial count to zero, clears the stored exams through the
 * exam store, and then has the fragment request exam access again.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.database.RecordDatabase;

class ExamResetListener implements DialogInterface.OnClickListener
{
	final ExamListFragment examFragment;

	ExamResetListener(ExamListFragment fragment)
	{
		examFragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		MyApplication.userManager.setTrialCount(0);

		RecordDatabase.getInstance(examFragment.getActivity()).getExamStore()
				.clearExams();

		examFragment.requestExamAccess();
	}
}
