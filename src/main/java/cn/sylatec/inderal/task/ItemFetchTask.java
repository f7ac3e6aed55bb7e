/*
 * Asks UpdateListApi.listSince for a UserActivation using the first string argument and returns
 * it.
 */
package cn.sylatec.inderal.task;

import cn.sylatec.inderal.activation.UpdateListApi;
import cn.sylatec.inderal.activation.model.UserActivation;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class ItemFetchTask extends CallbackTask {
    private UpdateListApi source;

    public ItemFetchTask(TaskCallback<UserActivation> callback,
                         UpdateListApi source) {
        super(callback);
        this.source = source;
    }

    protected UserActivation fetchItem(String... keys) {
        super.doInBackground(keys);
        // An early exit with null happens when result is already set after the base
        // doInBackground.
        if (result != null) {
            return null;
        }
        try {
            return source.listSince(keys[0]);
        } catch (SsoException e) {
            e.printStackTrace();
            // The exception is printed, and its code and message are also stored in result. The
            // method then returns null from the line after the catch.
            result = new ErrorInfo(e.getCode(), e.getMessage());
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchItem(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
