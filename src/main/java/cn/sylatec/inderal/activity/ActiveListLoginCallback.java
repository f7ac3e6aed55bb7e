/*
 * Handles the license lookup started from the list. onStart stores a loading dialog in the
 * activity's progressDialog; onResult dismisses it. A non-null LicenseInfo saves selectedCode, the
 * license date and the update flag to the user manager, sets storagePath to the date, shows a
 * success toast and closes the list. A null result empties those values and leaves the list open.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;

class ActiveListLoginCallback implements TaskCallback {

  final ActiveListActivity activity;

  ActiveListLoginCallback(ActiveListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.progressDialog = CommonUtils.showLoadingDialog(activity.activity);
  }

  @Override
  public void onResult(Object o) {
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }
    LicenseInfo licenseInfo = (LicenseInfo) o;
    if (licenseInfo != null) {
      MyApplication.userManager.setActiveCode(activity.selectedCode);
      MyApplication.userManager.setExpireDate(licenseInfo.date);
      MyApplication.userManager.setActiveUpdate(licenseInfo.updatePay);
      MyApplication.storagePath = licenseInfo.date;
      ToastUtils.showToast(activity.context, activity.getString(R.string.activation_success));
      activity.finish();
    } else {
      MyApplication.userManager.setActiveCode("");
      MyApplication.userManager.setExpireDate("");
      MyApplication.userManager.setActiveUpdate(false);
      MyApplication.storagePath = "";
    }
  }
}
