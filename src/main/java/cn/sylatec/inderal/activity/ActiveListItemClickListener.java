/*
 * Asks the user to confirm joining the tapped license. The message names the item's device, or
 * uses a separate text when deviceName is empty. Yes hands the item to ActiveListJoinListener; no
 * only closes the dialog.
 */
package cn.sylatec.inderal.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.LicenseInfo;

class ActiveListItemClickListener implements AdapterView.OnItemClickListener {

  final ActiveListActivity activity;

  ActiveListItemClickListener(ActiveListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    final LicenseInfo item = (LicenseInfo) activity.listAdapter.getItem(i);
    // deviceName must be non-null, as isEmpty is called on it directly.
    String msg = item.deviceName.isEmpty() ? activity.getString(R.string.device_sure_join_empty) :
        String.format(activity.getString(R.string.device_sure_join), item.deviceName);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
    builder.setTitle("提示");
    builder.setMessage(msg);
    builder.setPositiveButton("是", new ActiveListJoinListener(this, item));
    builder.setNegativeButton("否", null);
    builder.show();
  }
}
