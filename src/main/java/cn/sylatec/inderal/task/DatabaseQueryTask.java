/*
 * Fetches invite information from ActivationApi as a PayResult, using the page size and keyword
 * given at construction. The constructor builds its own ActivationApi from the Context. The params
 * carry no data: doInBackground copies them into a Void array, and queryPage passes them only to
 * the base doInBackground.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import cn.sylatec.inderal.activation.ActivationApi;
import cn.sylatec.inderal.activation.model.PayResult;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class DatabaseQueryTask extends CallbackTask {
    private ActivationApi store;
    private int pageSize;
    private String keyword;

    public DatabaseQueryTask(TaskCallback<PayResult> callback, Context context,
                         int pageSize, String keyword ) {
        super(callback);
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.store = new ActivationApi(context);
    }

    /**
     * The single call to store.fetchInviteInfo takes pageSize and keyword from the constructor,
     * not from the arguments.
     */
    protected PayResult queryPage(Void... ignored) {
        super.doInBackground(ignored);
        if (result != null) {
            return null;
        }
        try {
            return store.fetchInviteInfo(pageSize, keyword);
        } catch (SsoException e) {
            e.printStackTrace();
            // The ErrorInfo is built from the code alone, so the exception message never reaches
            // result.
            result = ErrorInfo.fromCode(e.getCode());
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return queryPage(java.util.Arrays.copyOf(params, params.length, Void[].class));
    }
}
