/*
 * Searches ActivationApi for an active license matching the first string and returns the
 * LicenseInfo.
 */
package cn.sylatec.inderal.task;

import cn.sylatec.inderal.activation.ActivationApi;
import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class ItemByCodeLookupTask extends CallbackTask {
    private ActivationApi store;

    public ItemByCodeLookupTask(TaskCallback<LicenseInfo> callback,
                            ActivationApi store) {
        super(callback);
        this.store = store;
    }

    protected LicenseInfo lookupCode(String... logs) {
        super.doInBackground(logs);
        // The search runs only if result is still null after the base doInBackground; otherwise
        // null is returned.
        if (result == null) {
            try {
                return store.searchActive(logs[0]);
            } catch (SsoException e) {
                // The exception's code and message go into result without printing. The method
                // then falls through and returns null.
                result = new ErrorInfo(e.getCode(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return lookupCode(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
