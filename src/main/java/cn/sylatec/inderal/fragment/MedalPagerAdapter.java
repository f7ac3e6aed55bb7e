/*
 * Pager adapter over AchievementFragment's prebuilt page views. Pages are not inflated here: each
 * one is taken from the fragment's pages list by position, added to the container and returned as
 * its own key. Every time a page is instantiated, the adapter wires that page's medal views to the
 * fragment's shared click listener. It also hides a medal's icon view when that medal's
 * achievement check returns true.
 */
package cn.sylatec.inderal.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;

class MedalPagerAdapter extends PagerAdapter
{
	final AchievementFragment medalFragment;

	MedalPagerAdapter(AchievementFragment fragment)
	{
		medalFragment = fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Removes the same list entry that instantiateItem added for this position, so pages must
		// keep their positions in the list.
		container.removeView((View) medalFragment.pages.get(position));
	}

	@Override
	public int getCount()
	{
		return medalFragment.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = (View) medalFragment.pages.get(position);
		// Page 0 holds medals one to three, page 1 holds four to six, and page 2 holds seven; any
		// other position is added without wiring.
		switch (position)
		{
		case 0:
		{
			View pageOne = view.findViewById(R.id.medal_page_one);
			View pageTwo = view.findViewById(R.id.medal_page_two);
			View pageThree = view.findViewById(R.id.medal_page_three);
			ImageView imageOne = (ImageView) view
					.findViewById(R.id.medal_page_one_icon);
			ImageView imageTwo = (ImageView) view
					.findViewById(R.id.medal_page_two_icon);
			ImageView imagethree = (ImageView) view
					.findViewById(R.id.medal_page_three_icon);

			pageOne.setOnClickListener(medalFragment.clickListener);
			pageTwo.setOnClickListener(medalFragment.clickListener);
			pageThree.setOnClickListener(medalFragment.clickListener);

			// Icons are only ever set to GONE here and never back to VISIBLE.
			if (MyApplication.database.isAchievementAsk())
				imageOne.setVisibility(View.GONE);
			if (MyApplication.database.isAchievementShare())
				imageTwo.setVisibility(View.GONE);
			if (MyApplication.database.isAchievementReady())
				imagethree.setVisibility(View.GONE);

			break;
		}

		case 1:
		{
			View pageOne = view.findViewById(R.id.medal_page_four);
			View pageTwo = view.findViewById(R.id.medal_page_five);
			View pageThree = view.findViewById(R.id.medal_page_six);
			ImageView imageOne = (ImageView) view
					.findViewById(R.id.medal_page_four_icon);
			ImageView imageTwo = (ImageView) view
					.findViewById(R.id.medal_page_five_icon);
			ImageView imageThree = (ImageView) view
					.findViewById(R.id.medal_page_six_icon);

			pageOne.setOnClickListener(medalFragment.clickListener);
			pageTwo.setOnClickListener(medalFragment.clickListener);
			pageThree.setOnClickListener(medalFragment.clickListener);

			if (MyApplication.database.isAchievementLearn())
				imageOne.setVisibility(View.GONE);
			if (MyApplication.database.isAchievementTime())
				imageTwo.setVisibility(View.GONE);
			if (MyApplication.database.isAchievementExam())
				imageThree.setVisibility(View.GONE);

			break;
		}

		case 2:
		{
			View pageOne = view.findViewById(R.id.medal_page_seven);
			ImageView imageOne = (ImageView) view
					.findViewById(R.id.medal_page_seven_icon);

			pageOne.setOnClickListener(medalFragment.clickListener);

			if (MyApplication.database.isAchievementRow())
				imageOne.setVisibility(View.GONE);

			break;
		}
		}

		// The view is attached after wiring, so a tap can reach the listener as soon as the page
		// appears.
		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// An identity check is enough because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}
}
