/*
 * Reacts to the push checkbox by starting a new thread that runs PushToggleTask, so the push call
 * stays off the UI thread.
 */
package cn.sylatec.inderal.fragment;

import android.widget.CompoundButton;

class PushToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingsFragment settings;

	PushToggleListener(SettingsFragment fragment)
	{
		settings = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// The task receives the inverse of the check state.
		new Thread(new PushToggleTask(this, !isChecked)).start();
	}
}
