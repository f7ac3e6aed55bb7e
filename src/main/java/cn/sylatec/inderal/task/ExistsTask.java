/*
 * Asks UpdateCountApi.isRecordedMessage whether the first string is recorded and returns its
 * Boolean answer.
 */
package cn.sylatec.inderal.task;

import cn.sylatec.inderal.activation.UpdateCountApi;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class ExistsTask extends CallbackTask {
    private UpdateCountApi counter;

    public ExistsTask(TaskCallback<Boolean> callback,
                                   UpdateCountApi counter) {
        super(callback);
        this.counter = counter;
    }

    protected Boolean exists(String... messages) {
        super.doInBackground(messages);
        if (result != null) {
            // A result set after the base call gives false, the same value a failed lookup
            // returns.
            return false;
        }
        try {
            return counter.isRecordedMessage(messages[0]);
        } catch (SsoException e) {
            // The SsoException is only printed. result stays null and false is returned below.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return exists(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
