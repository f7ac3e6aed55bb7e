package cn.sylatec.inderal.task;

import android.content.Context;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;

public class EntityFetchTask extends CallbackTask {
    private Context context;

    public EntityFetchTask(Context context, TaskCallback<ParseState> callback) {
        super(callback);
        this.context = context;
    }

    /**
     * Saves examResults[0] through the local exam store. There is no super.doInBackground call, so
     * result is neither checked nor set.
     */
    protected ParseState fetchEntity(ParseState... examResults) {
        return RecordDatabase.getInstance(context).getExamStore().saveExam(
                examResults[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchEntity(java.util.Arrays.copyOf(params, params.length, ParseState[].class));
    }
}
