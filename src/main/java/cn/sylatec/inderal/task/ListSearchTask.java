/*
 * Loads the questions for the category in the first string argument through a QuestionPicker and
 * returns the List.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import java.util.List;

import cn.sylatec.inderal.database.QuestionPicker;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;

public class ListSearchTask extends CallbackTask {
    private Context context;

    public ListSearchTask(TaskCallback<List> callback, Context context) {
        super(callback);
        this.context = context;
    }

    protected List search(String... params) {
        List list = null;
        try {
            // A new QuestionPicker is built from the Context on each call. Any exception,
            // including a missing params[0], is printed and yields null.
            list = new QuestionPicker(context)
                    .getQuestionsByCate(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means either a failure or a null answer from getQuestionsByCate.
        return list;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return search(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
