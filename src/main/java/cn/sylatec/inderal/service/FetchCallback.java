/*
 * Receives one fetched batch, saves the server's last-update time so the next fetch continues from
 * it, sets how many records remain, and applies the batch on a new thread.
 */
package cn.sylatec.inderal.service;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activation.model.UpdateInfo;
import cn.sylatec.sso.task.TaskCallback;

class FetchCallback implements TaskCallback {
    final UpdateManager manager;
    FetchCallback(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        UpdateInfo updateInfo = (UpdateInfo) result;
        if (updateInfo != null) {
            MyApplication.database.setLastUpdateTime(updateInfo.lastUpdateTime);
            manager.remainingCount = updateInfo.num;
            new Thread(new SaveRecordRunnable(manager, updateInfo.data)).start();
        }
    }
}
