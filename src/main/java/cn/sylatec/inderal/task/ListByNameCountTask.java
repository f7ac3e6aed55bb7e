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

public class ListByNameCountTask extends CallbackTask {
    private Context context;

    public ListByNameCountTask(TaskCallback<List> callback, Context context) {
        super(callback);
        this.context = context;
    }

    protected List loadByNameAndCount(String... params) {
        List list = null;
        // Every exception is printed and yields null. This includes a non-numeric params[1] and
        // fewer than two params. Example: params {"a", "x"} fails in parseInt, so null is
        // returned.
        try {
            list = RecordDatabase.getInstance(context).getExamStore()
                    .loadQuestionsByIds(params[0], Integer.parseInt(params[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadByNameAndCount(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
