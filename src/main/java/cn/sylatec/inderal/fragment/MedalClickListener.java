/*
 * Routes taps on AchievementFragment's medal views. Each known view logs an analytics event and
 * then asks the fragment to show a medal, passing a string key and a flag. Views one to seven log
 * event_click_medal and take their flag from an achievement check on the application database.
 * Views eight to ten log event_click_treasure and take their flag from the data version.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;

import com.umeng.analytics.MobclickAgent;

class MedalClickListener implements View.OnClickListener
{
	final AchievementFragment medalFragment;

	MedalClickListener(AchievementFragment fragment)
	{
		medalFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.medal_page_one:
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_click_medal");
			// Among the medal views, only view one uses showMedalDialog; views two to seven use
			// showMedalOrPrompt.
			medalFragment.showMedalDialog("1",
					MyApplication.database.isAchievementAsk());
			break;
		}

		case R.id.medal_page_two:
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_click_medal");
			// Keys do not follow view order: views two to seven pass 2, 6, 5, 7, 3 and 4.
			medalFragment.showMedalOrPrompt("2",
					MyApplication.database.isAchievementShare());

			break;
		}

		case R.id.medal_page_three:
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_click_medal");
			medalFragment.showMedalOrPrompt("6",
					MyApplication.database.isAchievementReady());

			break;
		}

		case R.id.medal_page_four:
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_click_medal");
			medalFragment.showMedalOrPrompt("5",
					MyApplication.database.isAchievementLearn());

			break;
		}

		case R.id.medal_page_five:
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_click_medal");
			medalFragment.showMedalOrPrompt("7",
					MyApplication.database.isAchievementTime());

			break;

		}

		case R.id.medal_page_six:
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_click_medal");
			medalFragment.showMedalOrPrompt("3",
					MyApplication.database.isAchievementExam());

			break;
		}

		case R.id.medal_page_seven:
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_click_medal");
			medalFragment.showMedalOrPrompt("4",
					MyApplication.database.isAchievementRow());

			break;
		}

		case R.id.medal_page_eight:
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_click_treasure");
			// The thresholds rise by two per view: with data version 4, views eight and nine get
			// true and view ten gets false.
			medalFragment.showMedalDialog("8",
					MyApplication.dataVersion >= 2 ? true : false);
			break;
		}

		case R.id.medal_page_nine:
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_click_treasure");
			medalFragment.showMedalDialog("9",
					MyApplication.dataVersion >= 4 ? true : false);
			break;
		}

		case R.id.medal_page_ten:
		{
			MobclickAgent.onEvent(medalFragment.getActivity(),
					"event_click_treasure");
			medalFragment.showMedalDialog("10",
					MyApplication.dataVersion >= 6 ? true : false);
			break;
		}

		}
	}
}
