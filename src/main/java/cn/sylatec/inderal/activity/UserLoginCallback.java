/*
 * Handles the result of a background task that fetches the user's activation state for
 * MainActivity. A loading dialog shows while the task runs. The callback then copies two values
 * into AppConfig. For a logged-in user, it stores the activation details, tells the user about
 * them, refreshes an UpgradeFragment if one is shown, records the time and starts a full sync. A
 * null result only dismisses the dialog.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.AppConfig;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activation.model.UserActivation;
import cn.sylatec.inderal.fragment.UpgradeFragment;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class UserLoginCallback implements TaskCallback {
    final MainActivity activity;

    UserLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog = CommonUtils.showLoadingDialog(activity.activity);
    }

    @Override
    public void onResult(Object result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        final UserActivation userInfo = (UserActivation) result;
        if (userInfo != null) {
            // These two AppConfig values are set before the login check, so they update even for a
            // user who is not logged in.
            AppConfig.passScore = userInfo.activePayPrice;
            AppConfig.textSize = userInfo.activeUpdatePrice;
            if (AppUtils.isLoggedIn()) {
                // Activation details are stored only when the user is active and has a non-blank
                // code.
                if (userInfo.active && CommonUtils.isNotBlank(userInfo.activeCode)) {
                    MyApplication.userManager.setActiveCode(userInfo.activeCode);
                    MyApplication.userManager.setExpireDate(userInfo.codeExpirationDate);
                    MyApplication.userManager.setActiveUpdate(userInfo.updatePay);
                    MyApplication.storagePath = userInfo.codeExpirationDate;
                    // A device count of 0 or 1 shows the activation message as a toast; a higher
                    // count leads to the device message in an alert.
                    if (userInfo.codeDeviceSize <= 1) {
                        CommonUtils.showLongToast(activity.context, userInfo.activeMessage);
                    } else {
                        // the device warning is only shown once
                        if (MyApplication.userManager.isFirstLogin()) {
                            // String concatenation gives showSimpleAlert a non-null String, even
                            // when the device message is null.
                            String message = "" + userInfo.codeDeviceMessage;
                            activity.showSimpleAlert(message);
                            // With a count of 3, the first login shows the alert and sets the flag
                            // to false, so later logins skip it.
                            MyApplication.userManager.setFirstLogin(false);
                        }
                    }
                } else if (CommonUtils.isNotBlank(userInfo.activeMessage)) {
                    // An inactive user, or one with a blank code, sees the activation message only
                    // when it is non-blank.
                    activity.showSimpleAlert(userInfo.activeMessage);
                }
                if (activity.currentFragment instanceof UpgradeFragment) {
                    ((UpgradeFragment) activity.currentFragment).refresh();
                }
                // The time is recorded and the sync starts for every logged-in result, whether the
                // user is active or not.
                MyApplication.userManager.setLastInitUpdateTime(System.currentTimeMillis());
                activity.syncAll();
            }
        }
    }
}
