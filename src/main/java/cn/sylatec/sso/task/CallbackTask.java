/*
 * Base for AsyncTask jobs that report to a TaskCallback: onStart fires before the work begins, and
 * onResult receives whatever the background step returns.
 */
package cn.sylatec.sso.task;

import android.os.AsyncTask;

import cn.sylatec.sso.CoreConfig;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.util.CommonUtils;

public abstract class CallbackTask extends AsyncTask {

  protected ErrorInfo result;
  protected TaskCallback callback;

  protected CallbackTask(TaskCallback callback) {
    this.callback = callback;
  }

  @Override protected Object doInBackground(Object... params) {
    return null;
  }

  @Override protected void onPostExecute(Object object) {
    // Subclasses set result during the work. Its message is shown as a toast before onResult, and
    // an empty message shows nothing.
    if (result != null) {
      CommonUtils.showShortToast(CoreConfig.appContext, result.getMessage());
    }
    if (callback != null) {
      callback.onResult(object);
    }
  }

  @Override protected void onPreExecute() {
    if (callback != null) {
      callback.onStart();
    }
  }
}
