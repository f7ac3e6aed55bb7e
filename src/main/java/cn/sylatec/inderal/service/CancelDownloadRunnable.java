/*
 * Runs off the UI thread and sends message code 255 to the update handler, which stops the
 * download loop and closes the progress dialog.
 */
package cn.sylatec.inderal.service;

import android.os.Message;

class CancelDownloadRunnable implements Runnable {
    final CancelDownloadListener listener;
    CancelDownloadRunnable(CancelDownloadListener cancelListener) {
        listener = cancelListener;
    }
    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 255; // 取消下载
        listener.manager.handler.sendMessage(msg);
    }
}
