package cn.sylatec.inderal.fragment;

import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class LoginCheckCallback implements TaskCallback
{
	final SettingsFragment settings;

	LoginCheckCallback(SettingsFragment fragment)
	{
		settings = fragment;
	}

	@Override
	public void onStart()
	{
		// An existing dialog is reused rather than stacking a second one.
		if (settings.progressDialog == null)
		{
			settings.progressDialog = CommonUtils
					.showLoadingDialog(settings.getActivity());
		}
	}

	@Override
	public void onResult(Object result)
	{
		// Only true continues to the download; a failed upload gives null and closes the dialog.
		if (Boolean.TRUE.equals(result))
			settings.loadRemoteRecords();
		else if (settings.progressDialog != null)
		{
			settings.progressDialog.dismiss();
			settings.progressDialog = null;
		}
	}
}
