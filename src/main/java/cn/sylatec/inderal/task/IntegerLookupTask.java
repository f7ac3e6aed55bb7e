/*
 * Parses the first string as a long id and returns UpdateCountApi.getUpdateCount for it as an
 * Integer.
 */
package cn.sylatec.inderal.task;

import cn.sylatec.inderal.activation.UpdateCountApi;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class IntegerLookupTask extends CallbackTask {
    private UpdateCountApi counter;

    public IntegerLookupTask(TaskCallback<Integer> callback,
                             UpdateCountApi counter) {
        super(callback);
        this.counter = counter;
    }

    protected Integer lookupCount(String... ids) {
        super.doInBackground(ids);
        if (result == null) {
            try {
                // Long.parseLong throws NumberFormatException for a non-numeric ids[0], and this
                // method does not catch it.
                return counter.getUpdateCount(Long.parseLong(ids[0]));
            } catch (SsoException e) {
                // Printing is the only handling. result is left null and the method returns null.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return lookupCount(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
