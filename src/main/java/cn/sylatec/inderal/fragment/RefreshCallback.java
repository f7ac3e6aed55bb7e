/*
 * Forwards each update notification to SettingsFragment so that it redraws its treasure icon.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.listener.Callback;

class RefreshCallback implements Callback {
	final SettingsFragment fragment;

	RefreshCallback(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUpdate() {
		fragment.refreshTreasureIcon();
	}
}
