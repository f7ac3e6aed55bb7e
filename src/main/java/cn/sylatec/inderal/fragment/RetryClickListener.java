/*
 * Retry button handler: a tap on button_retry makes the exam list fragment request exam access
 * again, and taps on other views are ignored.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;

import cn.sylatec.inderal.R;

class RetryClickListener implements View.OnClickListener
{
	final ExamListFragment examFragment;

	RetryClickListener(ExamListFragment fragment)
	{
		examFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.button_retry)
			examFragment.requestExamAccess();
	}
}
