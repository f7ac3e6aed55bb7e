/*
 * Task callback that shows a loading dialog when the exam load starts, then stores the loaded exam
 * on the fragment and opens it.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class ExamLoadCallback2 implements TaskCallback
{
	final ExamListFragment examFragment;

	ExamLoadCallback2(ExamListFragment fragment)
	{
		examFragment = fragment;
	}

	@Override
	public void onStart()
	{
		examFragment.progressDialog = CommonUtils
				.showLoadingDialog(examFragment.getActivity());
	}

	@Override
	public void onResult(Object result)
	{
		if (examFragment.progressDialog != null)
			examFragment.progressDialog.dismiss();

		// A null result still overwrites the stored exam, but openExam is skipped.
		examFragment.exam = (ParseState) result;
		if (examFragment.exam != null)
			examFragment.openExam();
	}
}
