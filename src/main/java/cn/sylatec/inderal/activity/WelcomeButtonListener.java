package cn.sylatec.inderal.activity;

import android.view.View;

/**
 * The welcome button closes the welcome pages.
 */
class WelcomeButtonListener implements View.OnClickListener {

	final WelcomeActivity activity;

	WelcomeButtonListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
