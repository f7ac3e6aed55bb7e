/*
 * Reads a PayResult according to the activity's payStep. A null result turns the activate button
 * back on and shows an error toast. At step 1 it stores the order id and passes the pay page to
 * requestActivation. At step 2 a paid result saves the code and expiry to the user manager and
 * storagePath, then shows the success message with finish set; an unpaid one shows the failure
 * message without it.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.PayResult;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class ActiveActivityResponseCallback implements TaskCallback {

  final ActiveActivity activity;

  ActiveActivityResponseCallback(ActiveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    // nothing.
  }

  @Override
  public void onResult(Object o) {
    final PayResult payResult = (PayResult) o;
    if (payResult == null) {
      // refused or failed: no order to route; the button comes back and the refusal shows
      activity.setActivateEnabled(true);
      CommonUtils.showShortToast(activity, activity.getString(R.string.confirm_payment_error));
      return;
    }
    // A non-null result at any payStep other than 1 or 2 is ignored.
    if (activity.payStep == 1) {
      activity.orderId = payResult.getOrderId();
      activity.requestActivation(payResult.getPayPage());
    } else if (activity.payStep == 2) {
      if (payResult.isPayResult()) {
        MyApplication.userManager.setActiveCode(payResult.getCode());
        MyApplication.userManager.setExpireDate(payResult.getCodeExpirationDate());
        MyApplication.storagePath = payResult.getCodeExpirationDate();
        activity.showPayMessage(activity.getString(R.string.vl_card_wizard_page_success_paid), true);
      } else {
        activity.showPayMessage(activity.getString(R.string.vl_card_wizard_page_fail_paid), false);
      }
    }
  }
}
