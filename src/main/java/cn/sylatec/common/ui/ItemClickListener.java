/*
 * When a list row is tapped, looks up the AppInfo at that position in the fragment's adapter. Only
 * if it has a non-blank download URL does it show a confirmation dialog, with its buttons wired to
 * InstallClickListener and CancelListener.
 */
package cn.sylatec.common.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.common.StringIds;
import cn.sylatec.common.model.AppInfo;
import cn.sylatec.sso.util.CommonUtils;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ProductListFragment parent;

    ItemClickListener(ProductListFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        final AppInfo item = (AppInfo) parent.adapter.getItem(position);
        // Rows without a download URL ignore taps.
        if (CommonUtils.isNotBlank(item.downloadUrl)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(parent.getActivity());
            builder.setTitle(StringIds.download_dialog_title).setMessage(StringIds.download_dialog_message).setIcon(android.R.drawable.ic_dialog_alert);
            builder.setPositiveButton(StringIds.download_confirm, new InstallClickListener(this, item))
                    .setNegativeButton(StringIds.download_cancel, new CancelListener(this)).show();
        }

    }

}
