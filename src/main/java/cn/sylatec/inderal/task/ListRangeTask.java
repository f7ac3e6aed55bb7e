package cn.sylatec.inderal.task;

import android.content.Context;

import java.util.List;

import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;

public class ListRangeTask extends CallbackTask {
    private Context context;

    public ListRangeTask(TaskCallback<List> callback, Context context) {
        super(callback);
        this.context = context;
    }

    /**
     * params[0] and params[1] must both parse as ints and go to loadQuestionsByYear in that order. A
     * NumberFormatException is not caught.
     */
    protected List loadRange(String... params) {
        return RecordDatabase.getInstance(context).getExamStore()
                .loadQuestionsByYear(Integer.parseInt(params[0]), Integer.parseInt(params[1]));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadRange(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
