/*
 * Receives payment results that PayRunnable posts, and runs them on the thread where the handler
 * was created, which is the main thread from UpgradeFragment.onCreate. It holds the fragment
 * weakly, so messages that arrive after the fragment is collected are dropped. Only messages with
 * what 1 are handled; it then starts the follow-up query or shows a failure toast.
 */
package cn.sylatec.inderal.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.PayResult2;
import cn.sylatec.inderal.task.DatabaseQueryTask;
import cn.sylatec.inderal.task.ItemByNameTask;
import cn.sylatec.inderal.activation.ActivationApi;
import cn.sylatec.sso.util.CommonUtils;

import java.lang.ref.WeakReference;

class PayHandler extends Handler {
	private WeakReference activityRef;

	public PayHandler(UpgradeFragment fragment) {
		activityRef = new WeakReference<>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		UpgradeFragment owner = (UpgradeFragment)activityRef.get();
		if(owner != null) {
			switch (msg.what) {
				case 1: {
					// PayResult2 parses the raw result string from the payment SDK to get its
					// status.
					PayResult2 payResult = new PayResult2((String) msg.obj);
					String resultStatus = payResult.getResultStatus();
					// resultStatus 为“9000”代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// The static flag stops onResume from re-enabling the buy button after a
						// successful payment.
						UpgradeFragment.paySucceeded = true;
						// A fragment that still needs a purchase confirms the earlier order with
						// type 2 and orderId; otherwise it looks up the stored active code again,
						// and ResultCallback handles that result.
						if (owner.needsPurchase) {
							owner.orderType = 2;
							new DatabaseQueryTask(owner.orderCallback, owner.getActivity(), 2, owner.orderId).execute();
						} else {
							ItemByNameTask itemTask = new ItemByNameTask(owner.queryCallback, new ActivationApi(owner.getActivity()));
							itemTask.execute(new String[]{MyApplication.userManager.getActiveCode()});
						}
					} else if (TextUtils.equals(resultStatus, "8000")) {
						// “8000”代表支付结果还在等待确认
						CommonUtils.showShortToast(owner.getActivity(), owner.getString(R.string.hint_payment_pending));
						// A pending payment is confirmed the same way as a first purchase, with
						// type 2 and the stored order id, whatever needsPurchase is.
						owner.orderType = 2;
						new DatabaseQueryTask(owner.orderCallback, owner.getActivity(), 2, owner.orderId).execute();
					} else {
						// 其他值判断为支付失败
						UpgradeFragment.paySucceeded = false;
						// Clearing the flag lets onResume re-enable the buy button.
						CommonUtils.showShortToast(owner.getActivity(), owner.getString(R.string.hint_payment_error));
					}
					break;
				}
				default:
					break;
			}
		}
	}
}
