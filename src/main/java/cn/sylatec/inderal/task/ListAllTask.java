/*
 * Fetches the full question list from QuestionSyncApi.fetchQuestions and returns it as a raw List.
 */
package cn.sylatec.inderal.task;

import java.util.List;

import cn.sylatec.inderal.activation.QuestionSyncApi;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.model.ErrorInfo;

public class ListAllTask extends CallbackTask {
    private QuestionSyncApi source;

    public ListAllTask(TaskCallback<List> callback, QuestionSyncApi source) {
        super(callback);
        this.source = source;
    }

    protected List loadAll(String... keys) {
        super.doInBackground(keys);
        // keys reach only the base doInBackground; fetchQuestions takes no argument.
        if (result == null) {
            try {
                return source.fetchQuestions();
            } catch (SsoException e) {
                e.printStackTrace();
                // A failure is both printed and recorded as an ErrorInfo in result, and null is
                // returned.
                result = new ErrorInfo(e.getCode(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAll(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
