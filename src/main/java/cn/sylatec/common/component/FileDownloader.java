/*
 * Downloads one URL into a file with HTTP GET and shows progress in one of three ways picked by
 * displayMode: a cancellable bar dialog ("dialog"), a status-bar notification ("notification") or
 * a spinner dialog ("progress"); any other value shows nothing. The constructor builds that UI and
 * a DownloadHandler, so it needs a thread with a Looper. downloadFile then blocks on network I/O
 * while posting codes 1, 2, -1 or -2, which the handler applies to the shared fields. The volatile
 * running flag is also shared with DialogCancelListener, which clears it to stop the copy loop.
 */
package cn.sylatec.common.component;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.sylatec.common.IdRes;
import cn.sylatec.common.LayoutIds2;
import cn.sylatec.common.StringIds;
import cn.sylatec.sso.util.CommonUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    
    /**
     * Created by showDialog or showProgressDialog; stays null in notification mode and in any
     * unrecognised mode.
     */
    ProgressDialog progressDialog;
    private NotificationManager notificationManager;
    Notification notification;
    private Handler handler;
    private static final int UPDATE_FINISH = 1;
    private static final int UPDATE_PROGRESS = 2;
    private static final int UPDATE_ERROR = -1;
    private static final int UPDATE_FAIL = -2;
    /**
     * Random value from 0 to 99, picked only in notification mode; every updateNotification call
     * reposts under it, replacing the shown entry.
     */
    private int notificationId;
    /**
     * Content length of the response; -1 when the server sends none, in which case the length
     * check in the copy loop never matches.
     */
    int totalBytes;
    File targetFile;
    String displayMode;
    Context context;
    /**
     * Set true in the constructor and cleared by the cancel button or by the handler on finish,
     * error or failure. It is volatile so that a clear made on another thread is seen by the copy
     * loop.
     */
    volatile boolean running;
    
    public FileDownloader(Context context, String displayMode)
    {
        handler = new DownloadHandler(this);
        running = true;
        this.context = context;
        this.displayMode = displayMode;
        if(displayMode.equals("dialog"))
            showDialog();
        else
        if(displayMode.equals("notification"))
        {
            notificationId = (int)(100D * Math.random());
            showNotification();
        } else
        if(displayMode.equals("progress"))
            showProgressDialog();
    }
    
    private void showProgressDialog()
    {
        progressDialog = ProgressDialog.show(context, "", "Downloading...");
        progressDialog.setCancelable(false);
    }
    
    /**
     * Used by the cancel listener and the handler to drop partial or failed downloads; a missing
     * file is skipped.
     */
    final void deleteFile(File file)
    {
        if(file.exists())
            file.delete();
    }
    
    /**
     * Builds the determinate bar dialog, whose max is set later from the content length. Back-key
     * cancel is off, so the way out is the negative button wired to DialogCancelListener.
     */
    private void showDialog()
    {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(1);
        progressDialog.setTitle(context.getString(StringIds.downloadTitle));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setButton(-2, context.getString(StringIds.cancel), new DialogCancelListener(this));
        progressDialog.show();
    }
    
    /**
     * Posts the first notification with an empty-intent PendingIntent and a bar at 0 of 100;
     * downloadFile later rescales the bar to the real byte count.
     */
    private void showNotification()
    {
        notificationManager = (NotificationManager)context.getSystemService("notification");
        notification = new Notification();
        notification.icon = 17301633;
        notification.flags = 0x10;
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
        notification.contentIntent = contentIntent;
        notification.contentView = new RemoteViews(context.getPackageName(), LayoutIds2.downloadNotification);
        notification.contentView.setProgressBar(IdRes.notificationProgress, 100, 0, false);
        updateNotification();
    }
    
    /**
     * Valid only in notification mode, the only mode where notificationManager is assigned.
     */
    final void updateNotification()
    {
        notificationManager.notify(notificationId, notification);
    }
    
    /**
     * Used on the exception path, where either stream may never have been opened; close errors are
     * dropped so the rest of the cleanup still runs.
     */
    private static void closeQuietly(Closeable c)
    {
        if(c != null)
        {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
    
    /**
     * Returns true only after the whole body is written and the finish message is posted. False
     * covers a non-200 reply, cancellation and any exception; each of these except cancellation
     * also posts a handler message. The network calls block, so this belongs off the UI thread.
     */
    public boolean downloadFile(String urlAddr, String dirPath, String fileName)
    {
        HttpURLConnection con = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The file is created before connecting, so a failed request leaves an empty file
            // until the handler's error or failure branch deletes it.
            targetFile = new File(dirPath + File.separator + fileName);
            targetFile.createNewFile();
            URL url = new URL(urlAddr);
            con = (HttpURLConnection)url.openConnection();
            con.setRequestMethod("GET");
            // Only connecting is bounded, at 6000 ms; no read timeout is set here.
            con.setConnectTimeout(6000);
            if(con.getResponseCode() == 200)
            {
                is = con.getInputStream();
                fos = new FileOutputStream(targetFile);
                byte bs[] = new byte[4096];
                int len=0, tempLen=0;
               
                totalBytes = con.getContentLength();
               
                if(displayMode.equals("dialog"))
                    progressDialog.setMax(con.getContentLength());
                else
                if(displayMode.equals("notification"))
                {
                    notification.contentView.setProgressBar(IdRes.notificationProgress, totalBytes, 0, false);
                    notification.contentView.setTextViewText(IdRes.notificationFileName, fileName);
                    notification.contentView.setTextViewText(IdRes.notificationFileSize, CommonUtils.formatFileSize(totalBytes));
                    updateNotification();
                }
                
                while((tempLen = is.read(bs)) != -1)
                {
                    // Each read fills up to 4096 bytes, and the chunk is written before running is
                    // checked.
                    fos.write(bs, 0, tempLen);
                    if(!running)
                    {
                        fos.close();
                        is.close();
                        con.disconnect();
                        // No message is posted on cancel because DialogCancelListener has already
                        // done the cleanup.
                        return false;
                    }
                    // Report progress only every few chunks, and once the file is complete
                    if(len > 10 || targetFile.length() == (long)totalBytes)
                    {
                        Message msg = new Message();
                        msg.what = UPDATE_PROGRESS;
                        handler.sendMessage(msg);
                        // len counts chunks since the last report, so the first report comes on
                        // chunk 12 and later ones every 11 chunks, about 45 KB apart with full
                        // 4096-byte reads.
                        len = 0;
                    }
                    len = len + 1;
                }
                fos.flush();
                fos.close();
                is.close();
                con.disconnect();
                Message msg = new Message();
                msg.what = UPDATE_FINISH;
                // The finish message goes out only after the stream has been flushed and closed,
                // so the handler sees the final length.
                handler.sendMessage(msg);
                return true;
            } else
            {
                // Any status other than 200 ends here; the handler deletes the empty file and
                // shows the failure toast.
                Message msg = new Message();
                msg.what = UPDATE_FAIL;
                handler.sendMessage(msg);
                return false;
            }
        } catch (Exception e) {
            // The error is only printed to stdout; the handler's -1 branch deletes the file and
            // decides whether to toast.
            System.out.println((new StringBuilder("exception=")).append(e.getMessage()).toString());
            closeQuietly(fos);
            closeQuietly(is);
            if(con != null)
                con.disconnect();
            Message msg = new Message();
            msg.what = UPDATE_ERROR;
            handler.sendMessage(msg);
        }
        return false;
    }
}
