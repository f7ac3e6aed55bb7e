/*
 * Downloads an update APK on the IntentService worker thread and hands it to the system package
 * installer. onHandleIntent sets up a shared notification builder, picks a URL from the intent
 * extras and calls downloadApk. downloadApk streams the file into FileUtils.getDownloadDir, posts
 * progress and then completion under notification id 0, and launches the install intent.
 * notificationManager and notificationBuilder are assigned at the start of each onHandleIntent and
 * must exist before the notification helpers run. A failure during download is logged and dropped,
 * so no completion notice or install follows.
 */
package cn.sylatec.library.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.sylatec.library.update.util.FileUtils;
import cn.sylatec.library.update.util.PushHelper;

/**
 * this class is for download apk
 */
public class DownloadService extends IntentService {


  /**
   * Reassigned per intent; the progress and completion helpers reuse the same builder, so the
   * title and icons set in onHandleIntent carry over to them.
   */
  private NotificationManager notificationManager;
  private NotificationCompat.Builder notificationBuilder;


  public DownloadService() {
    super("DownloadService");
  }

  /**
   * 简单判断url是否可用
   */
  private static boolean isUrlReachable(String url) {
    boolean reachable = false;
    try {
      URL ul = new URL(url);
      // Sends a HEAD request without following redirects, so only a direct 200 counts; a 3xx, any
      // other status, a malformed URL or any exception gives false.
      HttpURLConnection con = (HttpURLConnection) ul.openConnection();
      con.setInstanceFollowRedirects(false);
      con.setRequestMethod("HEAD");
      reachable = con.getResponseCode() == HttpURLConnection.HTTP_OK;
    } catch (Exception ignore) {
    }
    return reachable;
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    notificationBuilder = new NotificationCompat.Builder(this);
    String appName = getString(getApplicationInfo().labelRes);
    // Looks up an optional drawable by name; getIdentifier returns 0 when it is absent, and the
    // app icon is used instead.
    int smallIcon = getResources().getIdentifier("mipush_small_notification", "drawable", getPackageName());
    if (smallIcon == 0) {
      smallIcon = getApplicationInfo().icon;
    }
    notificationBuilder.setContentTitle(appName).setSmallIcon(smallIcon);
    // The large icon is set only if the named drawable exists; otherwise the notification has
    // none.
    int bigIconId = getResources().getIdentifier("mipush_notification", "drawable", getPackageName());
    if (bigIconId != 0) {
      Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), bigIconId);
      notificationBuilder.setLargeIcon(largeIcon);
    }
    // With is_aspirin true, channel_url is downloaded without a check; otherwise it is probed
    // first, and default_url is used when the probe does not get a 200.
    boolean isAspirin = intent.getBooleanExtra("is_aspirin", false);
    String channel = intent.getStringExtra("channel_url");
    if (isAspirin) {
      downloadApk(this, channel);
    } else {
      if (isUrlReachable(channel)) {
        downloadApk(this, channel);
      } else {
        String url = intent.getStringExtra("default_url");
        downloadApk(this, url);
      }
    }
  }

  /**
   * Fetches the file with 10 s connect and read timeouts, then posts the completion notice and
   * starts the installer; any exception is logged under the DXYUpdateChecker tag and ends the
   * attempt.
   */
  private void downloadApk(Context context, String downloadUrl) {
    InputStream inputStream = null;
    FileOutputStream fileOutputStream = null;
    try {
      URL url = new URL(downloadUrl);
      HttpURLConnection con = (HttpURLConnection) url.openConnection();
      con.setRequestMethod("GET");
      con.setDoOutput(false);
      con.setConnectTimeout(10 * 1000);
      con.setReadTimeout(10 * 1000);
      con.setRequestProperty("Connection", "Keep-Alive");
      con.setRequestProperty("Charset", "UTF-8");
      // Identity encoding keeps the body uncompressed, so the bytes read line up with the
      // Content-Length used for the percentage.
      con.setRequestProperty("Accept-Encoding", "identity");
      con.connect();
      // getContentLength returns -1 when the server sends no length; the percentage below then
      // stays at 0.
      final long length = con.getContentLength();
      InputStream is = con.getInputStream();
      // Copied into the outer variable so the finally block can close it even if a later step
      // throws.
      inputStream = is;
      File file = FileUtils.getDownloadDir(this);
      // The file name is whatever follows the last slash, e.g. .../release/app.apk gives app.apk;
      // an existing file of that name is overwritten.
      String filename = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
      final File outFile = new File(file, filename);
      FileOutputStream fos = new FileOutputStream(outFile);
      fileOutputStream = fos;
      int bytesRead = -1;
      byte[] buffer = new byte[10 * 1024];
      int percent;
      int temp = 0;
      long total = 0;
      while ((bytesRead = is.read(buffer)) != -1) {
        total += bytesRead;
        fos.write(buffer, 0, bytesRead);
        //download progress percent
        percent = length > 0 ? (int) (total * 100 / length) : 0;
        // A notice is posted only when the whole percent changes, e.g. 1,000,000 of 2,000,000
        // bytes gives 50, so there are at most about a hundred updates; with an unknown length the
        // percent stays 0 and none are posted.
        if (percent != temp) {
          showProgressNotification(percent);
        }
        temp = percent;
      }
      // The completion notice replaces the progress notice because both use id 0.
      notifyDownloadComplete(context, outFile);
      installApk(context, outFile);
    } catch (Exception e) {
      Log.e("DXYUpdateChecker", "download apk file error：" + e.getMessage());
    } finally {
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (IOException e) {

        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
        }
      }
    }
  }

  private void notifyDownloadComplete(Context context, File outFile) {
    // setProgress(0, 0, false) removes the bar, and tapping the notice opens the same install
    // intent that installApk starts.
    notificationBuilder.setContentText(getString(R.string.dxy_app_update_download_success)).setProgress(0, 0, false);
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, createInstallIntent(context, outFile),
            PendingIntent.FLAG_UPDATE_CURRENT);
    notificationBuilder.setContentIntent(contentIntent);
    Notification notification = notificationBuilder.build();
    // The assignment replaces any flags the builder set with auto-cancel alone, so the notice is
    // dismissed on tap.
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    notificationManager.notify(0, notification);
  }

  private void installApk(Context context, File file) {
    // Calls PushHelper.clearNotification, then starts the installer at once instead of waiting for
    // the user to tap the completion notice.
    PushHelper.clearNotification(context);
    startActivity(createInstallIntent(context, file));
  }


  private void showProgressNotification(int progress) {
    notificationBuilder.setContentText(
        getString(R.string.dxy_app_update_download_progress, progress)).setProgress(
        100, progress, false);
    // The content intent wraps an empty Intent; FLAG_CANCEL_CURRENT replaces the pending intent
    // made on the previous update.
    PendingIntent contentIntent = PendingIntent.getActivity(this,
        0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
    notificationBuilder.setContentIntent(contentIntent);
    notificationManager.notify(0, notificationBuilder.build());
  }

  private Intent createInstallIntent(Context context, File file) {
    Intent install = new Intent(Intent.ACTION_VIEW);
    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Above API 23, file URIs cannot be handed to other apps, so a FileProvider content URI is
    // used with read permission granted; the authority must match the provider's declared
    // authority, package name plus .update.provider.
    if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
      Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName()+".update.provider", file);
      install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      install.setDataAndType(uriForFile, "application/vnd.android.package-archive");
    } else {
      // Older versions take a file URI; makeFileUri first makes the file world-readable so the
      // installer process can open it.
      install.setDataAndType(makeFileUri(file), "application/vnd.android.package-archive");
    }
    return install;
  }

  private Uri makeFileUri(File file) {
    Log.d("DXYUpdateChecker", file.toString());
    try {
      // chmod is started without waiting for it to finish, a failure to start is ignored, and the
      // URI is returned either way.
      String[] command = {"chmod", "644", file.toString()};
      new ProcessBuilder(command).start();
    } catch (IOException e) {

    }
    Uri uri = Uri.fromFile(file);
    Log.d("DXYUpdateChecker", uri.toString());
    return uri;
  }
}
