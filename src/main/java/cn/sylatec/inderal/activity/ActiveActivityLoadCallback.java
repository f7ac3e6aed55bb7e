/*
 * Receives the activation-code lookup as a LicenseInfo. onStart stores a loading dialog in the
 * activity's progressDialog, and onResult dismisses it before it decides. A license whose
 * codeDeviceSize is within AppConfig.pageSize is saved to the user manager and storagePath and
 * confirmed in a dialog that closes the screen. Too many devices, or a null result, clears the
 * saved login info.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.AppConfig;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class ActiveActivityLoadCallback implements TaskCallback {

  final ActiveActivity activity;

  ActiveActivityLoadCallback(ActiveActivity activity) {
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
      String infoMsg = activity.getString(R.string.activation_success);
      // Example: if pageSize were 3, a code used on 3 devices is accepted and one on 4 goes to the
      // else branch with the device message.
      if (licenseInfo.codeDeviceSize <= AppConfig.pageSize) {
        MyApplication.userManager.setActiveCode(activity.codeInput.getText().toString());
        MyApplication.userManager.setExpireDate(licenseInfo.codeExpirationDate);
        MyApplication.userManager.setActiveUpdate(licenseInfo.updatePay);
        MyApplication.storagePath = licenseInfo.codeExpirationDate;
        // The device message is appended to the success text only when more than one device shares
        // the code.
        if (licenseInfo.codeDeviceSize > 1) {
          infoMsg += licenseInfo.codeDeviceMessage;
        }
        activity.showAlertDialog(infoMsg, new ActiveActivityCloseListener(this));
      } else {
        activity.clearLoginInfo();
        String deviceMessage = licenseInfo.codeDeviceMessage;
        activity.showSimpleAlert(deviceMessage);
      }
    } else {
      activity.clearLoginInfo();
    }
  }
}
