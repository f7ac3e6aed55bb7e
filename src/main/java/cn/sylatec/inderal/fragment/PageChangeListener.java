/*
 * Keeps InfoCenterFragment's radio tabs matched to the pager page that the indicator reports, and
 * refreshes the type 1 header when page 0 is shown.
 */
package cn.sylatec.inderal.fragment;

import android.support.v4.view.ViewPager;

import cn.sylatec.inderal.MyApplication;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final InfoCenterFragment fragment;

	PageChangeListener(InfoCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) { }

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) { }

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			fragment.tabOne.setChecked(true);

			// Only with the collection enabled does type 1 have the header that showTopHeader
			// fills.
			if (MyApplication.database.isCollectionEnabled())
				fragment.typeOneFragment.showTopHeader();
		}
		else if (position == 1) {
			fragment.tabTwo.setChecked(true);
		}
		else if (position == 2) {
			fragment.tabThree.setChecked(true);
		}
	}
}
