/*
 * Submits the count and keyword of the first Query through FeedbackApi.submit and returns its
 * Boolean answer. doInBackground copies the Object params into a Query array for check.
 */
package cn.sylatec.inderal.task;

import cn.sylatec.inderal.activation.FeedbackApi;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.SsoException;

public class CheckTask extends CallbackTask {
    private FeedbackApi checker;
    public CheckTask(TaskCallback<Boolean> callback, FeedbackApi checker) {
        super(callback);
        this.checker = checker;
    }

    protected Boolean check(Query... keywords) {
        super.doInBackground(keywords);
        // A result set after the base call means null is returned and submit is never reached.
        if (result != null) {
            return null;
        }
        try {
            return checker.submit(keywords[0].count, keywords[0].keyword);
        } catch (SsoException e) {
            e.printStackTrace();
            // An SsoException is printed and gives false, and result is left as it was.
            return false;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return check(java.util.Arrays.copyOf(params, params.length, Query[].class));
    }
}
