/*
 * Handles the status lookup that UpgradeFragment.refresh starts when no expiry year is stored. It
 * opens ActiveActivity only when there is no active current code, no activation codes, and the
 * fragment does not need a purchase. A null result does nothing.
 */
package cn.sylatec.inderal.fragment;

import android.content.Intent;

import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.inderal.activity.ActiveActivity;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class RedirectCallback implements TaskCallback {
	final UpgradeFragment owner;

	RedirectCallback(UpgradeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResult(Object result) {
		LicenseInfo info = (LicenseInfo)result;
		if(info != null) {
			if(CommonUtils.isNotBlank(info.currentCode) && info.haveActive) {
				return;
			}

			if(info.activeCodes != null && info.activeCodes.size() > 0) {
				return;
			}

			if (!owner.needsPurchase) {
				Intent activeIntent = new Intent(owner.getActivity(), ActiveActivity.class);
				owner.startActivity(activeIntent);
			}
		}
	}
}
