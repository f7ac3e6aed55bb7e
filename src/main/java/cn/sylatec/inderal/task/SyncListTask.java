/*
 * Fetches questions newer than an id from QuestionSyncApi and replaces the local records under
 * AppConfig.lockTag when any arrive. doInBackground copies the params into strings for sync.
 * onPostExecute casts the value back to Boolean and passes it to notifyResult, which calls
 * onResult only when callback is non-null. The outcomes are true after a sync, false with an
 * ErrorInfo in result on failure, and null when result was already set.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import java.util.List;

import cn.sylatec.inderal.AppConfig;
import cn.sylatec.inderal.activation.QuestionSyncApi;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class SyncListTask extends CallbackTask {
    private QuestionSyncApi source;
    private Context context;

    public SyncListTask(TaskCallback<Boolean> callback,
                           QuestionSyncApi source,
                           Context context) {
        super(callback);
        this.source = source;
        this.context = context;
    }

    protected Boolean sync(final String... fromIds) {
        super.doInBackground(fromIds);
        if (result != null) {
            return null;
        }
        try {
            // fromIds[0] must be a decimal long; otherwise the NumberFormatException catch below
            // takes over.
            List records = source.syncQuestions(Long.parseLong(fromIds[0]));
            // An empty list leaves the local records untouched and still returns true. A null list
            // would throw NullPointerException, which is not caught.
            if (records.size() > 0) {
                RecordDatabase.getInstance(context).replaceRecords(
                        records, AppConfig.lockTag);
            }

            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // NumberFormatException carries no error code, so -1 is recorded with its message.
            result = new ErrorInfo(-1, e.getMessage());
        } catch (SsoException e) {
            e.printStackTrace();
            // The SsoException's own code and message are kept. Both catches fall through to
            // return false.
            result = new ErrorInfo(e.getCode(), e.getMessage());
        }
        return false;
    }

    protected void notifyResult(Boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sync(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object value) {
        notifyResult((Boolean) value);
    }
}
