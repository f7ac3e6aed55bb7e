/*
 * Positive-button handler for the clear-records dialog: it starts a RegisterTask with a
 * QuestionSyncApi, and the task reports back through the settings fragment's clearCallback.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

import cn.sylatec.inderal.activation.QuestionSyncApi;
import cn.sylatec.inderal.task.RegisterTask;

class ClearRecordsClickListener implements DialogInterface.OnClickListener
{
	final SettingsFragment settings;

	ClearRecordsClickListener(SettingsFragment fragment)
	{
		settings = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		new RegisterTask(settings.getActivity(), settings.clearCallback,
				new QuestionSyncApi(settings.getActivity())).execute();
	}
}
