/*
 * Loads questions from the local exam store by params[0] and an int parsed from params[1], and
 * returns the List.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import java.util.List;

import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;

public class ListByNamePageTask extends CallbackTask {
    private Context context;

    public ListByNamePageTask(TaskCallback<List> callback, Context context) {
        super(callback);
        this.context = context;
    }

    protected List loadByNameAndPage(String... params) {
        // Nothing is caught here, so a non-numeric params[1] or fewer than two params throws out
        // of the method.
        return RecordDatabase.getInstance(context).getExamStore()
                .loadQuestionsByIds(params[0], Integer.parseInt(params[1]));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadByNameAndPage(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
