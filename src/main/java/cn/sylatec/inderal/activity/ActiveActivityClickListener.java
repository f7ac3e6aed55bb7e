/*
 * Handles taps on the activation screen's activate and order buttons. The activate button needs a
 * non-empty code and a logged-in user, then runs an ItemByIdTask with the typed code, and its
 * result goes to the activity's taskCallback. The order button shows the repeat dialog when logged
 * in; otherwise it opens the login screen with request code 1000.
 */
package cn.sylatec.inderal.activity;

import android.text.TextUtils;
import android.view.View;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.ActivationApi;
import cn.sylatec.inderal.task.ItemByIdTask;
import cn.sylatec.sso.v2.config.ToastUtils;

class ActiveActivityClickListener implements View.OnClickListener {

  final ActiveActivity activity;

  ActiveActivityClickListener(ActiveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_activate:
        // An empty code field stops here with a toast, and no task is started.
        if (TextUtils.isEmpty(activity.codeInput.getText())) {
          ToastUtils.showToast(activity.activityContext,
              activity.getString(R.string.activation_error_empty));
        } else {
          // A typed code with no login also ends in a toast and starts no lookup.
          if (MyApplication.ssoClient.isLoggedIn()) {
            ItemByIdTask itemTask = new ItemByIdTask(activity.taskCallback,
                new ActivationApi(activity.activityContext));
            itemTask.execute(activity.codeInput.getText().toString());
          } else {
            ToastUtils.showToast(activity.activityContext,
                activity.getString(R.string.activation_error_no_login));
          }
        }
        break;
      case R.id.btn_order:
        if (MyApplication.ssoClient.isLoggedIn()) {
          activity.showRepeatDialog();
        } else {
          ((BaseActivity) activity.activityContext).startSsoForResult(null, 1000);
        }
        break;
    }
  }
}
