/*
 * Runs the payment SDK's blocking pay call off the main thread, started by
 * UpgradeFragment.startPay. It then posts the result string as message what 1 to the static
 * UpgradeFragment.handler.
 */
package cn.sylatec.inderal.fragment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final UpgradeFragment owner;
	final String payInfo;

	PayRunnable(UpgradeFragment owner, String payInfo) {
		this.owner = owner;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(owner.getActivity());
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		// handler is assigned in UpgradeFragment.onCreate, so the fragment must have been created
		// before startPay runs.
		UpgradeFragment.handler.sendMessage(msg);
	}
}
