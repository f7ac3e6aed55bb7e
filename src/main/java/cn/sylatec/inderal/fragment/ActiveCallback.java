/*
 * Handles a license lookup result for UpgradeFragment. A non-null LicenseInfo marks the fragment
 * as not needing a purchase and shows its date. Then, when no current code is active, it either
 * switches to the not-activated state or opens ActiveActivity.
 */
package cn.sylatec.inderal.fragment;

import android.content.Intent;

import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.inderal.activity.ActiveActivity;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class ActiveCallback implements TaskCallback {
	final UpgradeFragment owner;

	ActiveCallback(UpgradeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResult(Object result) {
		LicenseInfo info = (LicenseInfo)result;
		if(info != null) {
			owner.needsPurchase = false;
			owner.showExpireDate(info.date);

			// This branch is skipped only when the current code is non-blank and haveActive is
			// true. Existing activeCodes leave the user on this page to buy, with needsPurchase
			// true again; with no codes the login info is cleared and the activation screen opens.
			if(!(CommonUtils.isNotBlank(info.currentCode) && info.haveActive)) {
				if(info.activeCodes != null && info.activeCodes.size() > 0) {
					owner.needsPurchase = true;
					owner.showNotActivated();
					((BaseActivity) owner.getActivity()).clearLoginInfo();
				} else {
					((BaseActivity) owner.getActivity()).clearLoginInfo();
					Intent activeIntent = new Intent(owner.getActivity(), ActiveActivity.class);
					owner.startActivity(activeIntent);
				}
			}
		}
	}
}
