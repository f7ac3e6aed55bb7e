/*
 * Builds a random exam of 20 questions from the local exam store and returns its ParseState.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;

public class RecentItemTask extends CallbackTask {
    private Context context;

    public RecentItemTask(TaskCallback<ParseState> callback,
                          Context context) {
        super(callback);
        this.context = context;
    }

    /**
     * keys is ignored, and createRandomExam is always asked for 20. result is neither checked nor set.
     */
    protected ParseState loadRecent(String... keys) {
        return RecordDatabase.getInstance(context).getExamStore().createRandomExam(20);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf with String[].class throws ArrayStoreException if any param is not a
        // String, even though loadRecent ignores the strings.
        return loadRecent(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
