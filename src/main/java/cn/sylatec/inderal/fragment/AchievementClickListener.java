/*
 * Handles a tap on AchievementFragment's assessment entry: with a network connection it logs an
 * analytics event and opens AchievementAssessActivity, and without one it shows a
 * BottomDialogFragment instead.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activity.AchievementAssessActivity;
import cn.sylatec.inderal.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

class AchievementClickListener implements View.OnClickListener
{
	final AchievementFragment medalFragment;

	AchievementClickListener(AchievementFragment fragment)
	{
		medalFragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// The connection check picks the branch, so when offline nothing is logged or opened.
		if (MyApplication.isNetworkConnected())
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_check_grade");
			((BaseActivity) medalFragment.getActivity()).openActivity(
					AchievementAssessActivity.class, null);
		} else
		{
			BottomDialogFragment networkDialog = new BottomDialogFragment();
			networkDialog.show(medalFragment.getActivity()
					.getSupportFragmentManager().beginTransaction(),
					"networkDialog");
		}
	}
}
