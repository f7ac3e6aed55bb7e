/*
 * Receives the result of the ItemByCodeTask started by UpgradeFragment.checkCode and shows a
 * loading dialog while it runs. An unpaid result that has a pay page starts payment through
 * startPay. A paid result stores the new code and expiry date, refreshes the page and shows a
 * renewal toast.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class CodeCallback implements TaskCallback {
	final UpgradeFragment owner;

	CodeCallback(UpgradeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		// The dialog is stored on the fragment so onResult can dismiss it; OrderCallback uses the
		// same field.
		owner.progressDialog = CommonUtils.showLoadingDialog(owner.getActivity());
	}

	@Override
	public void onResult(Object result) {
		if(owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		LicenseInfo licenseInfo = (LicenseInfo)result;

		if (licenseInfo != null) {
			if (!licenseInfo.payResult && CommonUtils.isNotBlank(licenseInfo.payPage)) {
				owner.startPay(licenseInfo.payPage);
			} else if (licenseInfo.payResult){
				MyApplication.userManager.setActiveCode(licenseInfo.code);
				MyApplication.userManager.setExpireDate(licenseInfo.codeExpirationDate);

				// storagePath must hold the new expiry date before refresh, which parses its first
				// four characters as the year.
				MyApplication.storagePath = licenseInfo.codeExpirationDate;
				owner.refresh();

				CommonUtils.showShortToast(owner.getActivity(), owner.getString(R.string.hint_renew_success, MyApplication.currentYear));
			}
		}
	}
}
