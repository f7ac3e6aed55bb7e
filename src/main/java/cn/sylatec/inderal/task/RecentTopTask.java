/*
 * Builds an exam from the local exam store through createExamByCount(20) and returns its
 * ParseState.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;

public class RecentTopTask extends CallbackTask {
    private Context context;

    public RecentTopTask(TaskCallback<ParseState> callback,
                           Context context) {
        super(callback);
        this.context = context;
    }

    /**
     * keys is ignored, and createExamByCount is always asked for 20. result is not checked.
     */
    protected ParseState loadTop(String... keys) {
        // No base doInBackground call is made, so result is never set here either.
        return RecordDatabase.getInstance(context).getExamStore().createExamByCount(20);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadTop(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
