/*
 * Saves the auto-next checkbox state under the preference key that SettingsFragment.onCreateView
 * reads back when it builds the screen.
 */
package cn.sylatec.inderal.fragment;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class AutoNextCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingsFragment settings;

	AutoNextCheckListener(SettingsFragment fragment)
	{
		settings = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		SharedPreferences.Editor editor = settings.prefs.edit();
		editor.putBoolean("setting_auto_next", isChecked);
		// commit writes synchronously, before this handler returns.
		editor.commit();
	}
}
