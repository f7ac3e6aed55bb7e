/*
 * Acts on a payment result string posted with what 1. The activity is held through a weak
 * reference, so a message that arrives after the activity is gone is dropped. Status 9000 sets the
 * static paySuccess flag, moves payStep to 2 and queries the order with mode 2. Status 8000 shows
 * a notice and runs the same query without touching either flag. Any other status clears
 * paySuccess and shows the failure toast.
 */
package cn.sylatec.inderal.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.PayResult2;
import cn.sylatec.inderal.task.DatabaseQueryTask;
import cn.sylatec.sso.util.CommonUtils;

import java.lang.ref.WeakReference;

class ActiveActivityPayHandler extends Handler {

  private WeakReference activityRef;

  public ActiveActivityPayHandler(ActiveActivity activity) {
    this.activityRef = new WeakReference(activity);
  }

  @Override
  public void handleMessage(Message msg) {
    ActiveActivity activity = (ActiveActivity) activityRef.get();
    if (activity == null) {
      return;
    }
    switch (msg.what) {
      case 1:
        PayResult2 payResult = new PayResult2((String) msg.obj);
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
          ActiveActivity.paySuccess = true;
          activity.payStep = 2;
          new DatabaseQueryTask(activity.store, activity, 2, activity.orderId).execute();
        } else if (TextUtils.equals(resultStatus, "8000")) {
          CommonUtils.showShortToast(activity, activity.getString(R.string.vl_card_wizard_page_pay_info));
          new DatabaseQueryTask(activity.store, activity, 2, activity.orderId).execute();
        } else {
          ActiveActivity.paySuccess = false;
          CommonUtils.showShortToast(activity, activity.getString(R.string.vl_card_wizard_page_fail_paid));
        }
        break;
    }
  }
}
