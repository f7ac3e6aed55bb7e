/*
 * Supplies the three pages of InfoCenterFragment, creating each NewsListFragment once and caching
 * it in the host's fields. Pages 0, 1 and 2 get a "type" argument of 1, 2 and 3.
 */
package cn.sylatec.inderal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class InfoPagerAdapter extends FragmentPagerAdapter {
	final InfoCenterFragment fragment;

	public InfoPagerAdapter(InfoCenterFragment fragment,
			FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		// Stays null for any position other than 0, 1 or 2; a getCount of 3 keeps the pager from
		// asking for any other position.
		Fragment fragment = null;

		switch (position) {
			case 0:
				// Created only once, so later calls return the same instance the host's listeners
				// use.
				if (this.fragment.typeOneFragment == null) {
					this.fragment.typeOneFragment = new NewsListFragment();
					Bundle arg1 = new Bundle();
					arg1.putInt("type", 1);
					this.fragment.typeOneFragment.setArguments(arg1);
				}
				fragment = this.fragment.typeOneFragment;
				break;
			case 1:
				if (this.fragment.typeTwoFragment == null) {
					this.fragment.typeTwoFragment = new NewsListFragment();
					Bundle arg1 = new Bundle();
					arg1.putInt("type", 2);
					this.fragment.typeTwoFragment.setArguments(arg1);
				}
				fragment = this.fragment.typeTwoFragment;
				break;
			case 2:
				if (this.fragment.typeThreeFragment == null) {
					this.fragment.typeThreeFragment = new NewsListFragment();
					Bundle arg1 = new Bundle();
					arg1.putInt("type", 3);
					this.fragment.typeThreeFragment.setArguments(arg1);
				}
				fragment = this.fragment.typeThreeFragment;
				break;
		}

		return fragment;
	}
}
