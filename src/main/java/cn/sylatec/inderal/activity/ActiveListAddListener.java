/*
 * Add button on the license list: opens ActiveActivity with no extras, then finishes the list so
 * back from there does not return to it.
 */
package cn.sylatec.inderal.activity;

import android.view.View;

class ActiveListAddListener implements View.OnClickListener {

  final ActiveListActivity activity;

  ActiveListAddListener(ActiveListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openActivity(ActiveActivity.class, null);
    activity.finish();
  }
}
