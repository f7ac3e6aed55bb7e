/*
 * Handler for the positive button of the download dialog. It builds an .apk file name for the
 * chosen AppInfo and starts a DownloadTask on its download URL, using the fragment reached through
 * ItemClickListener.
 */
package cn.sylatec.common.ui;

import android.content.DialogInterface;

import cn.sylatec.common.component.FileDownloader;
import cn.sylatec.common.model.AppInfo;
import cn.sylatec.sso.util.CommonUtils;

class InstallClickListener implements DialogInterface.OnClickListener {

    final ItemClickListener parent;
    final AppInfo item;

    InstallClickListener(ItemClickListener parent, AppInfo item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String fileName = item.name;
        if (CommonUtils.isBlank(fileName)) {
            if (item.downloadUrl.endsWith(".apk")) {
                fileName = item.downloadUrl.substring(item.downloadUrl.lastIndexOf("/") + 1,
                        item.downloadUrl.length() - 4);
            } else {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        fileName += ".apk";
        DownloadTask task = new DownloadTask(parent.parent,
                new FileDownloader(parent.parent.getActivity(), "dialog"), fileName);
        task.execute(item.downloadUrl);
    }

}
