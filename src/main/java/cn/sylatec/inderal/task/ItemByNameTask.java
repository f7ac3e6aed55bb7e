/*
 * Verifies the first string through ActivationApi.verifySecondary and returns the LicenseInfo it
 * yields.
 */
package cn.sylatec.inderal.task;

import cn.sylatec.inderal.activation.ActivationApi;
import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class ItemByNameTask extends CallbackTask {
    private ActivationApi store;

    public ItemByNameTask(TaskCallback<LicenseInfo> callback,
                              ActivationApi store) {
        super(callback);
        this.store = store;
    }

    protected LicenseInfo loadByName(String... names) {
        super.doInBackground(names);
        // If result is already set after the base call, verifySecondary is not called and null is
        // returned.
        if (result == null) {
            try {
                return store.verifySecondary(names[0]);
            } catch (SsoException e) {
                // The SsoException's code and message become an ErrorInfo in result. Nothing is
                // printed, and null is returned.
                result = new ErrorInfo(e.getCode(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadByName(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
