/*
 * Runnable that uses the JPush library to resume or stop push for the settings fragment's
 * activity.
 */
package cn.sylatec.inderal.fragment;

import cn.jpush.android.api.JPushInterface;

class PushToggleTask implements Runnable
{
	final boolean enable;
	final PushToggleListener listener;

	PushToggleTask(PushToggleListener listener, boolean enable)
	{
		this.listener = listener;
		this.enable = enable;
	}

	@Override
	public void run()
	{
		// With enable false, which is what a checked box sends, push resumes; with enable true, it
		// stops.
		if (!enable)
			JPushInterface.resumePush(listener.settings.getActivity());

		else
			JPushInterface.stopPush(listener.settings.getActivity());
	}
}
