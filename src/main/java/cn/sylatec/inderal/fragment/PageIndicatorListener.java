/*
 * Keeps AchievementFragment's three indicator images in step with the pager: the indicator for the
 * current page gets the selected drawable and the other two get the plain one.
 */
package cn.sylatec.inderal.fragment;

import android.support.v4.view.ViewPager;

import cn.sylatec.inderal.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener
{
	final AchievementFragment medalFragment;

	PageIndicatorListener(AchievementFragment fragment)
	{
		medalFragment = fragment;
	}

	/**
	 * Scroll state and offsets are ignored; only the final selected page changes the indicators.
	 */
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// A position outside 0 to 2 leaves all three indicators as they were.
		switch (position)
		{
		case 0:
		{
			medalFragment.indicatorOne
					.setImageResource(R.drawable.page_indicator_selected);
			medalFragment.indicatorTwo
					.setImageResource(R.drawable.page_indicator);
			medalFragment.indicatorThree
					.setImageResource(R.drawable.page_indicator);

			break;
		}

		case 1:
		{
			medalFragment.indicatorOne
					.setImageResource(R.drawable.page_indicator);
			medalFragment.indicatorTwo
					.setImageResource(R.drawable.page_indicator_selected);
			medalFragment.indicatorThree
					.setImageResource(R.drawable.page_indicator);

			break;
		}

		case 2:
		{
			medalFragment.indicatorOne
					.setImageResource(R.drawable.page_indicator);
			medalFragment.indicatorTwo
					.setImageResource(R.drawable.page_indicator);
			medalFragment.indicatorThree
					.setImageResource(R.drawable.page_indicator_selected);
			break;
		}
		}
	}
}
