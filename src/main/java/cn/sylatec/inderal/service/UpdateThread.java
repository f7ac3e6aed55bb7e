/*
 * Drives the download loop on its own thread. It announces the start, then requests one batch
 * about every second while batches remain, running is set and fewer batches than planned are
 * saved, and finally announces completion.
 */
package cn.sylatec.inderal.service;

import android.os.Looper;
import android.os.Message;

class UpdateThread extends Thread {
    final UpdateManager manager;
    UpdateThread(UpdateManager updateManager) {
        super();
        manager = updateManager;
    }
    @Override
    public void run() {
        Looper.prepare();
        manager.running = true;
        Message msg = new Message();
        msg.what = 15; // 开始下载
        manager.handler.sendMessage(msg);

        // A cancel clears running through the handler, and the loop then ends after the current
        // sleep.
        while (manager.remainingCount > 0 && manager.running && manager.updateCount > manager.updatedCount) {
            manager.downloadNext();
            // 休息
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 更新完毕
        Message updateDone = new Message();
        updateDone.what = 65535;
        manager.handler.sendMessage(updateDone);
        Looper.myLooper().quit();
        Looper.loop();
    }
}
