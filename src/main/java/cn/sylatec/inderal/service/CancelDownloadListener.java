/*
 * Handles the cancel button of the update progress dialog by starting a thread that posts a cancel
 * message to the manager's handler.
 */
package cn.sylatec.inderal.service;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    CancelDownloadListener(UpdateManager updateManager) {
        manager = updateManager;
    }
    @Override
    public void onClick(DialogInterface dialog, int i) {
        // 另开一条线程通知下载线程停止工作
        new Thread(new CancelDownloadRunnable(this)).start();
    }
}
