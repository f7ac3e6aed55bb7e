/*
 * Sends two question strings to ListEditApi.update and copies any returned data into the local
 * favorites, returning a Boolean. doInBackground copies the params into strings for updateStatus.
 * onPostExecute casts the value to Boolean and passes it to notifyResult, which skips onResult
 * when callback is null. true means the update went through, false means an SsoException with an
 * ErrorInfo in result, and null means result was already set by the base call.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import cn.sylatec.inderal.activation.ListEditApi;
import cn.sylatec.inderal.activation.model.DataResult;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.util.CommonUtils;

public class UpdateStatusTask extends CallbackTask {
    private ListEditApi source;
    private Context context;

    public UpdateStatusTask(
            TaskCallback<Boolean> callback, ListEditApi source,
            Context context) {
        super(callback);
        this.source = source;
        this.context = context;
    }

    protected Boolean updateStatus(String... quesIds) {
        super.doInBackground(quesIds);
        if (result == null) {
            try {
                DataResult res =
                        source.update(quesIds[0], quesIds[1]);
                // When CommonUtils.isNotBlank rejects res.data, the favorites are left alone but
                // true is still returned.
                if (CommonUtils.isNotBlank(res.data)) {
                    RecordDatabase.getInstance(context).copyFavorites(res.data);
                }
                return true;
            } catch (SsoException e) {
                e.printStackTrace();
                // The error's code and message are stored, and false tells the callback that the
                // remote update failed.
                result = new ErrorInfo(e.getCode(), e.getMessage());
                return false;
            }
        }
        return null;
    }

    protected void notifyResult(Boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return updateStatus(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object value) {
        notifyResult((Boolean) value);
    }
}
