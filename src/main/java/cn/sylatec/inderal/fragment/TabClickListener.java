/*
 * Moves InfoCenterFragment's pager, through its indicator, to the page index fixed when the tab
 * was checked.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabCheckedListener parent;
	final int position;

	TabClickListener(TabCheckedListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		parent.fragment.pageIndicator.setCurrentItem(position);
	}
}
