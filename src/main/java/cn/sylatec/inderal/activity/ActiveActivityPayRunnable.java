/*
 * Calls PayTask.pay with the order info, which blocks until it returns a result string, then posts
 * that string as a message with what 1 to the static ActiveActivity.codeDialog; what 1 is the case
 * ActiveActivityPayHandler reads.
 */
package cn.sylatec.inderal.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class ActiveActivityPayRunnable implements Runnable {

  final ActiveActivity activity;

  final String orderInfo;

  ActiveActivityPayRunnable(ActiveActivity activity, final String orderInfo) {
    this.activity = activity;
    this.orderInfo = orderInfo;
  }

  @Override
  public void run() {
    PayTask payTask = new PayTask(activity);
    String result = payTask.pay(orderInfo);
    Message msg = new Message();
    msg.what = 1;
    msg.obj = result;
    ActiveActivity.codeDialog.sendMessage(msg);
  }
}
