/*
 * Loads questions from the local exam store with two int arguments parsed from strings, and
 * returns the List.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import java.util.List;

import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;

public class ListRangeQueryTask extends CallbackTask {
    private Context context;

    public ListRangeQueryTask(TaskCallback<List> callback, Context context) {
        super(callback);
        this.context = context;
    }

    /**
     * Like ListRangeTask but calls loadQuestionsByTag. Both params must parse as ints, and a
     * NumberFormatException is not caught.
     */
    protected List queryRange(String... params) {
        // Example: params {"3", "10"} calls loadQuestionsByTag(3, 10). A single param throws
        // ArrayIndexOutOfBoundsException.
        return RecordDatabase.getInstance(context).getExamStore()
                .loadQuestionsByTag(Integer.parseInt(params[0]), Integer.parseInt(params[1]));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf with String[].class throws ArrayStoreException for any non-String param.
        return queryRange(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
