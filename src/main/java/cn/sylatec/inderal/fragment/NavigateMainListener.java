/*
 * Dialog handler that brings the user to tab 5 of MainActivity. When the fragment is already
 * hosted there it switches tabs in place; otherwise it sets the static current tab and opens
 * MainActivity.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.MainActivity;

class NavigateMainListener implements DialogInterface.OnClickListener
{
	final ExamListFragment examFragment;

	NavigateMainListener(ExamListFragment fragment)
	{
		examFragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (examFragment.getActivity() instanceof MainActivity)
		{
			((MainActivity) examFragment.getActivity()).selectPage(5);
		} else
		{
			MainActivity.currentTab = 5;
			((BaseActivity) examFragment.getActivity()).openActivity(
					MainActivity.class, null);
		}
	}
}
