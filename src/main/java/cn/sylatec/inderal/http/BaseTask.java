/*
 * Base for tasks that report through this package's TaskCallback. execute notifies onStart and
 * then runs the onPrepare hook, which subclasses override. callback must be non-null, because
 * notifyStarted calls it unconditionally.
 */
package cn.sylatec.inderal.http;

import android.content.Context;

public abstract class BaseTask {

    protected Context context;

    public TaskCallback callback;

    protected BaseTask(TaskCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    protected void notifyStarted() {
        callback.onStart();
    }

    protected void onPrepare() {

    }

    public void execute() throws AppException {
        notifyStarted();
        onPrepare();
    }
}
