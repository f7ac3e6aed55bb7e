/*
 * Uploads the first string argument through QuestionSyncApi.uploadSync and hands the Boolean
 * answer to the TaskCallback. doInBackground copies the Object params into a String array for
 * lookup. onPostExecute casts the value back to Boolean and passes it to notifyResult, which calls
 * onResult only when callback is non-null. Each failure returns null and stores an ErrorInfo in
 * the inherited result field.
 */
package cn.sylatec.inderal.task;

import cn.sylatec.inderal.activation.QuestionSyncApi;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class BooleanLookupTask extends CallbackTask {
    private QuestionSyncApi repository;

    public BooleanLookupTask(TaskCallback<Boolean> callback,
                             QuestionSyncApi repository) {
        super(callback);
        this.repository = repository;
    }

    protected Boolean lookup(String... record) {
        super.doInBackground(record);
        // The upload runs only if result is still null after the base doInBackground; otherwise
        // null is returned.
        if (result == null) {
            try {
                return repository.uploadSync(record[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // NumberFormatException has no error code, so -1 is recorded with its message.
                result = new ErrorInfo(-1, e.getMessage());
            } catch (SsoException e) {
                e.printStackTrace();
                result = new ErrorInfo(e.getCode(), e.getMessage());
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
        // Arrays.copyOf with String[].class throws ArrayStoreException if any param is not a
        // String.
        return lookup(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object value) {
        notifyResult((Boolean) value);
    }
}
