/*
 * Applies update-state messages on the thread whose looper the handler was created on, so only
 * that thread touches the progress dialog. The codes come from worker threads: 15 from
 * UpdateThread, 65535 from UpdateThread and SaveRecordRunnable, 4095 from SaveRecordRunnable, and
 * 255 from CancelDownloadRunnable.
 */
package cn.sylatec.inderal.service;

import android.os.Handler;
import android.os.Message;

import cn.sylatec.inderal.MyApplication;

class UpdateHandler extends Handler {
    final UpdateManager manager;
    UpdateHandler(UpdateManager updateManager) {
        manager = updateManager;
    }
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 15: // 开始下载
                manager.running = true;
                manager.updateDialog.setProgress(0);
                manager.updateDialog.show();
                break;
            case 65535: // 下载完成
                manager.running = false;
                manager.updateDialog.setProgress(0);
                manager.updateDialog.dismiss();

                MyApplication.database.setMenuNewIcoState(8, false);

                if (manager.callback != null && UpdateManager.manualCheck) {
                    manager.callback.onUpdate();
                }
                break;
            case 255: // 取消下载
                // Clearing running ends UpdateThread's loop at its next check, and the thread then
                // sends the completion message.
                manager.running = false;
                manager.updateDialog.setProgress(0);
                manager.updateDialog.dismiss();
                break;

            case 4095: // 刷新进度
                // The remaining count is the planned total minus the batches saved, so 5 − 2 gives
                // 3; the bar's maximum is the updateCount that initProgressDialog set.
                manager.updateDialog.setTitle(String.format("还有%s条数据需要更新", manager.updateCount - manager.updatedCount));
                manager.updateDialog.setProgress(manager.updatedCount);
                break;
            default:
                break;
        }
    }
}
