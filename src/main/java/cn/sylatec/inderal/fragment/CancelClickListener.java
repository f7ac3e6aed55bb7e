/*
 * Negative-button handler for the clear-records dialog, and it does nothing, so cancelling clears
 * no records.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final SettingsFragment settings;

	CancelClickListener(SettingsFragment fragment)
	{
		settings = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
