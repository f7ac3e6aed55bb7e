/*
 * Loads favorite questions from the local RecordDatabase for the first string argument and returns
 * them as a List.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import java.util.List;

import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;

public class ListByKeyTask extends CallbackTask {
    private Context context;

    public ListByKeyTask(TaskCallback<List> callback, Context context) {
        super(callback);
        this.context = context;
    }

    /**
     * Queries the local database with strings[0]. Exceptions from getFavoriteQuestions are not caught here.
     */
    protected List loadByKey(String... strings) {
        // No base doInBackground call is made here, so result is neither checked nor set.
        return RecordDatabase.getInstance(context).getFavoriteQuestions(strings[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf with String[].class throws ArrayStoreException if any param is not a
        // String.
        return loadByKey(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
