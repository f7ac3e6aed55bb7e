/*
 * Applies one fetched batch to the local question database off the UI thread, then reports
 * progress to the handler and sets canCheck last so downloadNext may fetch again.
 */
package cn.sylatec.inderal.service;

import android.os.Message;

import cn.sylatec.inderal.task.ExistsTask;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.sso.util.CommonUtils;

class SaveRecordRunnable implements Runnable {
    final UpdateManager manager;
    private String code;

    public SaveRecordRunnable(UpdateManager updateManager, String code) {
        manager = updateManager;
        this.code = code;
    }

    @Override
    public void run() {

        // A blank batch skips the save and the count, but it still refreshes progress and clears
        // the fetch guard.
        if (CommonUtils.isNotBlank(code)) {
            String question = QuestionDatabase.getInstance(manager.context).executeScript(code);
            new ExistsTask(null, manager.dbHelper).execute(question);

            // remainingCount was set by FetchCallback before this thread started; a value below
            // one marks the final batch, so the completion message is sent.
            if (manager.remainingCount < 1) {
                // 下载完了
                Message updateDone = new Message();
                updateDone.what = 65535;
                manager.handler.sendMessage(updateDone);
            }

            manager.updatedCount += 1;  // 更新下载条数
        }

        Message updateDialog = new Message();
        updateDialog.what = 4095; // 刷新进度
        manager.handler.sendMessage(updateDialog);

        manager.canCheck = true;
    }
}
