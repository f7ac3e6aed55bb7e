/*
 * Counts the finished exams in the local exam store and returns the number as an Integer.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;

public class CountTask extends CallbackTask {
    private Context context;
    public CountTask(Context context, TaskCallback<Integer> callback) {
        super(callback);
        this.context = context;
    }

    /**
     * queries is ignored, and result is neither checked nor set. Any exception from the database
     * propagates out of the method.
     */
    protected Integer countAll(String... queries) {
        return RecordDatabase.getInstance(context).getExamStore().countFinishedExams();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return countAll(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
