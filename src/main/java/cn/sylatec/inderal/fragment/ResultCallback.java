/*
 * Handles the active-code lookup that PayHandler starts after a successful payment when no new
 * purchase is needed. A paid license updates the stored expiry date and code and then shows a
 * success dialog; otherwise a query-result message appears. Both dialogs refresh the page from
 * their button.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.sso.task.TaskCallback;

class ResultCallback implements TaskCallback {
	final UpgradeFragment owner;

	ResultCallback(UpgradeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object result) {
		LicenseInfo license = (LicenseInfo)result;
		if(license != null) {
			if (license.payResult) {
				// storagePath is set before the dialog so that the refresh from its button reads
				// the new year.
				MyApplication.storagePath = license.date;
				MyApplication.userManager.setExpireDate(license.date);
				MyApplication.userManager.setActiveCode(license.code);

				// 显示提示，并刷新页面
				owner.showMessageDialog(owner.getString(R.string.hint_renew_message3), true);
			} else {
				owner.showMessageDialog(owner.getString(R.string.hint_payment_query_result), true);
			}
		}
	}
}
