/*
 * When a tab is checked, gives that radio button a click handler that moves the pager to the tab's
 * page.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final InfoCenterFragment fragment;
	final View view;

	TabCheckedListener(InfoCenterFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton checkedBtn =
				(RadioButton) view.findViewById(checkedId);
		// The page is the button's child index, so the group must hold only the tab buttons, in
		// page order.
		int position = group.indexOfChild(checkedBtn);
		checkedBtn.setOnClickListener(
				new TabClickListener(this, position));
	}
}
