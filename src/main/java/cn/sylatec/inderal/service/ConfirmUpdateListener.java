/*
 * Runs when the user accepts the update: turns automatic checks back on, stores the current time
 * as a string, and builds the progress dialog before starting the download thread, because the
 * thread's first message shows that dialog.
 */
package cn.sylatec.inderal.service;

import android.content.DialogInterface;

import cn.sylatec.inderal.MyApplication;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {
    final CheckCallback callback;
    ConfirmUpdateListener(CheckCallback checkCallback) {
        callback = checkCallback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MyApplication.database.setCheckUpdateSwitch(true);
        long currentTime = System.currentTimeMillis();
        MyApplication.database.setLastCheckUpdateTime(String.valueOf(currentTime));
        // 显示更新
        callback.manager.initProgressDialog();
        // 执行更新
        callback.manager.startUpdateThread();
    }
}
