/*
 * Handles order task results for UpgradeFragment, branching on the fragment's orderType. Type 1,
 * set by ConfirmClickListener, keeps the returned order id and starts payment with the pay page.
 * Type 2, set by PayHandler after payment, saves the code and expiry date on success and shows a
 * dialog either way. A null result re-enables the buy button and shows an error toast.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.PayResult;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class OrderCallback implements TaskCallback {
	final UpgradeFragment owner;

	OrderCallback(UpgradeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		// The progress text follows orderType as well, so orderType must be set before the task
		// executes.
		if (owner.orderType == 1) {
			owner.progressDialog = CommonUtils.showProgressDialog(owner.getActivity(), owner.getString(R.string.activating_code));
		} else {
			owner.progressDialog = CommonUtils.showProgressDialog(owner.getActivity(), owner.getString(R.string.confirm_payment));
		}
	}

	@Override
	public void onResult(Object result) {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}

		PayResult payResult = (PayResult)result;
		if (payResult != null) {
			if (owner.orderType == 1) {
				// Kept so PayHandler can query this same order once payment returns.
				owner.orderId = payResult.getOrderId();
				owner.startPay(payResult.getPayPage());
			} else if (owner.orderType == 2) {
				if (payResult.isPayResult()) {
					MyApplication.userManager.setActiveCode(payResult.getCode());
					MyApplication.userManager.setExpireDate(payResult.getCodeExpirationDate());

					MyApplication.storagePath = payResult.getCodeExpirationDate();
					owner.showMessageDialog(owner.getString(R.string.hint_payment_sucess), true);
				} else {
					owner.showMessageDialog(owner.getString(R.string.hint_payment_error), false);
				}
			}
		} else {
			// Undoes the disable done in confirmPurchase so the user can try again.
			owner.setButtonEnabled(true);
			CommonUtils.showShortToast(owner.getActivity(), owner.getString(R.string.confirm_payment_error));
		}
	}
}
