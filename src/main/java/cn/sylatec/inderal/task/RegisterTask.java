/*
 * Clears the local records and, for a logged-in user, resets the remote sync through
 * QuestionSyncApi, returning a Boolean.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import cn.sylatec.inderal.activation.QuestionSyncApi;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class RegisterTask extends CallbackTask {
    private QuestionSyncApi service;
    private Context context;
    public RegisterTask(Context context, TaskCallback<Boolean> callback,
                        QuestionSyncApi service) {
        super(callback);
        this.service = service;
        this.context = context;
    }

    protected Boolean register(String... strings) {
        super.doInBackground(strings);
        // All the work runs only if result is still null after the base doInBackground; otherwise
        // null is returned.
        if (result == null) {
            try {
                // The local clear happens before the login check, so records are wiped even when
                // the user is logged out or resetSync then throws.
                RecordDatabase.getInstance(context).clearRecords();

                if (AppUtils.isLoggedIn()) {
                    return service.resetSync();
                }
                else {
                    // A logged-out user gets true after the local clear alone.
                    return true;
                }
            } catch (SsoException e) {
                e.printStackTrace();
                // The SsoException is printed and stored as an ErrorInfo, and null is returned,
                // the same as a skipped call.
                result = new ErrorInfo(e.getCode(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return register(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
