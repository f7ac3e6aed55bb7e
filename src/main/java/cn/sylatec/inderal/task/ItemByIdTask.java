/*
 * Activates the first string through ActivationApi.activate and returns the resulting LicenseInfo.
 */
package cn.sylatec.inderal.task;

import cn.sylatec.inderal.activation.ActivationApi;
import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class ItemByIdTask extends CallbackTask {
    private ActivationApi store;

    public ItemByIdTask(TaskCallback<LicenseInfo> callback,
                              ActivationApi store) {
        super(callback);
        this.store = store;
    }

    protected LicenseInfo loadById(String... ids) {
        super.doInBackground(ids);
        // The base doInBackground runs first. A non-null result afterwards skips activation and
        // returns null.
        if (result == null) {
            try {
                return store.activate(ids[0]);
            } catch (SsoException e) {
                // On failure the code and message are kept in result without printing, and the
                // caller receives null.
                result = new ErrorInfo(e.getCode(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadById(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
