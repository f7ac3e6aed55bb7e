/*
 * Turns the status codes that FileDownloader.downloadFile posts into UI updates: finish (1),
 * progress (2), error (-1) and HTTP failure (-2); 0 and unknown codes are ignored. The no-argument
 * Handler constructor binds to the Looper of the thread that built the downloader. The handler
 * reads and writes the downloader's package fields directly, so the displayMode chosen at
 * construction decides whether the dialog or the notification is touched.
 */
package cn.sylatec.common.component;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.sylatec.common.IdRes;
import cn.sylatec.common.LayoutIds2;
import cn.sylatec.common.StringIds;
import cn.sylatec.sso.util.CommonUtils;

class DownloadHandler extends Handler
{

    DownloadHandler(FileDownloader downloader)
    {
        super();
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1: 
            // The dialog exists only in "dialog" and "progress" modes, so it stays null in
            // notification mode.
            if (downloader.progressDialog != null)
                downloader.progressDialog.dismiss();
            downloader.running = false;
            // The progress layout is swapped for the done layout under the same notification id,
            // so the existing entry is replaced rather than a new one added.
            if (downloader.displayMode.equals("notification"))
            {
                downloader.notification.contentView = new RemoteViews(downloader.context.getPackageName(), LayoutIds2.downloadDoneNotification);
                downloader.notification.contentView.setTextViewText(IdRes.notificationDoneFileName, downloader.targetFile.getName());
                downloader.notification.icon = 17301634;
                downloader.notification.flags = 16;
                downloader.updateNotification();
            }
            CommonUtils.showShortToast(downloader.context, downloader.context.getString(StringIds.downloadComplete));
            break;

        case 0:
        default:
            break;

        case 2:
            if (downloader.displayMode.equals("dialog"))
            {
                // The on-disk file length serves as the progress value; downloadFile set the
                // dialog's max to the content length.
                downloader.progressDialog.setProgress((int) downloader.targetFile.length());
                break;
            }
            if (!downloader.displayMode.equals("notification"))
                break;
            downloader.notification.contentView.setProgressBar(IdRes.notificationProgress, downloader.totalBytes, (int) downloader.targetFile.length(), false);
            downloader.updateNotification();
            break;

        case -1: 
            downloader.deleteFile(downloader.targetFile);
            // The toast only appears while running is still true, so a download already stopped by
            // cancel shows no error message.
            if (downloader.running)
                CommonUtils.showShortToast(downloader.context, downloader.context.getString(StringIds.downloadError));
            downloader.running = false;
            break;

        case -2: 
            downloader.deleteFile(downloader.targetFile);
            downloader.running = false;
            CommonUtils.showShortToast(downloader.context, downloader.context.getString(StringIds.downloadFailed));
            break;
        }
    }

    final FileDownloader downloader;
}
