/*
 * Hosts three news lists in a ViewPager, with an underline indicator and a row of radio tabs kept
 * in step with the pager. Page swipes reach PageChangeListener through the indicator, and it
 * checks the matching tab. Checking a tab makes TabCheckedListener give that button a
 * TabClickListener, which moves the indicator to the tab's page. InfoPagerAdapter stores the child
 * list fragments in this fragment's fields so the listeners can reach them.
 */
package cn.sylatec.inderal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sylatec.common.component.UnderlinePageIndicator;
import cn.sylatec.inderal.fragment.R;

import com.umeng.analytics.MobclickAgent;

public class InfoCenterFragment
		extends Fragment {

	private RadioGroup tabGroup;

	RadioButton tabOne;
	RadioButton tabTwo;
	RadioButton tabThree;

	private InfoPagerAdapter pagerAdapter;
	/**
	 * Filled lazily by InfoPagerAdapter.getItem; PageChangeListener calls showTopHeader on
	 * typeOneFragment.
	 */
	NewsListFragment typeOneFragment;
	NewsListFragment typeTwoFragment;
	NewsListFragment typeThreeFragment;

	private ViewPager viewPager;
	UnderlinePageIndicator pageIndicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info, null);

		// Initialize UI.
		pageIndicator = (UnderlinePageIndicator)
				view.findViewById(R.id.view_indicator);
		viewPager = (ViewPager) view.findViewById(R.id.view_pager);

		tabGroup = (RadioGroup) view.findViewById(R.id.tab_group);
		tabOne = (RadioButton) view.findViewById(R.id.tab_one);
		tabTwo = (RadioButton) view.findViewById(R.id.tab_two);
		tabThree = (RadioButton) view.findViewById(R.id.tab_three);

		// The adapter survives view recreation, so its cached child fragments are reused.
		if (pagerAdapter == null)
			pagerAdapter = new InfoPagerAdapter(this,
					getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setFadeEnabled(false);
		pageIndicator.setIndicatorColor(0xFFD92828);

		// This runs before the group listener is attached, so TabCheckedListener does not run for
		// the first selection.
		tabOne.setChecked(true);
		viewPager.setCurrentItem(0);

		tabGroup.setOnCheckedChangeListener(
				new TabCheckedListener(this, view));
		pageIndicator.setOnPageChangeListener(
				new PageChangeListener(this));

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_infocenter");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("page_infocenter");
	}

}
