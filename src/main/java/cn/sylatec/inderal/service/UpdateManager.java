/*
 * Coordinates the question-data update. checkUpdate asks for the pending count, CheckCallback
 * offers the update, and UpdateThread calls downloadNext about once a second. The fields are
 * shared with worker threads: updateCount is the planned total, remainingCount is the server's
 * latest remaining count, updatedCount counts saved batches, running is the loop flag and canCheck
 * allows one fetch in flight.
 */
package cn.sylatec.inderal.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.UpdateCountApi;
import cn.sylatec.inderal.task.DetailTask;
import cn.sylatec.inderal.task.IntegerLookupTask;
import cn.sylatec.inderal.listener.Callback;
import cn.sylatec.sso.task.TaskCallback;

public class UpdateManager {
    private static UpdateManager instance;
    ProgressDialog updateDialog;

    ProgressDialog checkDialog;
    int updateCount = 0;
    int remainingCount = 0;
    int updatedCount = 0;
    boolean running = false;
    boolean canCheck = true;
    /**
     * Static, so every instance shares it; both constructors and getInstance set it.
     */
    static boolean manualCheck = false;

    Context context;
    private UpdateManager(Context context, boolean manualCheck){
        this.context = context;
        dbHelper = new UpdateCountApi(context);
        this.manualCheck = manualCheck;
    }
    Callback callback;

    private UpdateManager(Context context, boolean manualCheck, Callback callback){
        this.context = context;
        dbHelper = new UpdateCountApi(context);
        this.manualCheck = manualCheck;
        this.callback = callback;
    }

    /**
     * Creates the single instance on first use. Later calls rebuild it only for a manual check,
     * which replaces the context and callback and resets the counters to zero. An automatic call
     * keeps the existing instance and its state.
     */
    public static UpdateManager getInstance(Context context, boolean manualCheck, Callback callback) {
        if (instance == null) {
            if (callback == null) {
                instance = new UpdateManager(context, manualCheck);
            } else {
                instance = new UpdateManager(context, manualCheck, callback);
            }
        } else {
            if (manualCheck) {
                instance = null;
                instance = new UpdateManager(context, manualCheck, callback);
            }
            UpdateManager.manualCheck = manualCheck;
        }
        return instance;
    }


    private TaskCallback checkListener = new CheckCallback(this);
    private TaskCallback updateListener = new FetchCallback(this);
    UpdateCountApi dbHelper;

    final void initProgressDialog() {
        updateDialog = new ProgressDialog(context);
        updateDialog.setButton(context.getString(R.string.cancel), new CancelDownloadListener(this));
        updateDialog.setMessage("请稍候...");
        updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updateDialog.setIndeterminate(false);
        updateDialog.setProgress(0);
        updateDialog.setCancelable(false);

        // The title appears only for a positive count; the maximum equals updateCount, so a
        // progress of 3 out of 5 fills three fifths of the bar.
        if (updateCount > 0) {
            updateDialog.setTitle(String.format("还有%s条数据需要更新", updateCount));
        }
        updateDialog.setMax(updateCount);
    }

    final void startUpdateThread() {
        if (!running) {
            new UpdateThread(this).start();
        }
    }
    Handler handler = new UpdateHandler(this);

    public void checkUpdate() {

        if (MyApplication.database.isCheckUpdateSwitch()) {
            new IntegerLookupTask(checkListener, dbHelper).execute(MyApplication.database.getLastUpdateTime());
        } else {
            // A declined update is checked again only after seven days: 7 × 24 × 60 × 60 × 1000 =
            // 604,800,000 ms, which still fits in an int.
            if (System.currentTimeMillis() - MyApplication.database.getLastCheckUpdateCancelTime() >= (7 * 24 * 60 * 60 * 1000)) {
                new IntegerLookupTask(checkListener, dbHelper).execute(MyApplication.database.getLastUpdateTime());
            }
        }
    }

    public void downloadNext() {
        // canCheck stays false until SaveRecordRunnable finishes a batch, so the once-a-second
        // loop does not start a second fetch while one is pending.
        if (canCheck) {
            canCheck = false;
            String dateTime = MyApplication.database.getLastUpdateTime();
            new DetailTask(updateListener, dbHelper).execute(dateTime);
        }
    }

}
