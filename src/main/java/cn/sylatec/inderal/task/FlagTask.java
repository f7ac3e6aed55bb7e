package cn.sylatec.inderal.task;

import cn.sylatec.inderal.activation.ActivationApi;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.model.ErrorInfo;

public class FlagTask extends CallbackTask {
    private ActivationApi store;

    public FlagTask(TaskCallback<Boolean> callback,
                             ActivationApi store) {
        super(callback);
        this.store = store;
    }

    /**
     * Returns null when result was already set, otherwise isActivated's answer. An SsoException gives
     * false, with its code and message in result and nothing printed.
     */
    protected Boolean setFlag(String... codes) {
        super.doInBackground(codes);
        if (result != null) {
            return null;
        }
        try {
            return store.isActivated(codes[0]);
        } catch (SsoException e) {
            result = new ErrorInfo(e.getCode(), e.getMessage());
        }
        return false;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return setFlag(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
