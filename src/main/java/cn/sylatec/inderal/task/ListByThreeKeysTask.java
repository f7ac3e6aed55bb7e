/*
 * Queries QuestionRecordApi.queryRecords with the first three string arguments and returns the
 * List.
 */
package cn.sylatec.inderal.task;

import java.util.List;

import cn.sylatec.inderal.activation.QuestionRecordApi;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class ListByThreeKeysTask extends CallbackTask {
    private QuestionRecordApi source;

    public ListByThreeKeysTask(TaskCallback<List> callback,
                                  QuestionRecordApi source) {
        super(callback);
        this.source = source;
    }

    protected List loadByKeys(String... keys) {
        super.doInBackground(keys);
        // The query runs only while result is still null after the base doInBackground; otherwise
        // null is returned.
        if (result == null) {
            try {
                // At least three strings are needed. Fewer throws ArrayIndexOutOfBoundsException,
                // which is not caught.
                return source.queryRecords(keys[0], keys[1], keys[2]);
            } catch (SsoException e) {
                e.printStackTrace();
                // A failure is printed, and its code and message are stored in result before null
                // is returned.
                result = new ErrorInfo(e.getCode(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadByKeys(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
