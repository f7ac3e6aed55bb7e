/*
 * Asks a server whether a newer app build exists and, if so, offers it to the user. check reads
 * the installed version code, builds the query URL from the configured channel and that code, and
 * fetches and parses the JSON reply on an IO thread. The result comes back on the main thread.
 * showUpdateDialog then starts DownloadService only if the user confirms.
 */
package cn.sylatec.library.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.sylatec.library.update.model.DXYDoctorUpdateBean;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 检查应用更新：有新版本时提示，确认后由 DownloadService 下载安装包
 */
public class UpdateChecker {

    public static void check(final Activity activity) {
        // Stays 0 if the package lookup fails, so the server is then asked as if from the oldest
        // build.
        int versionCode = 0;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // With channel "abc" and version 12 this appends "?channel=abc&version=12"; Uri.encode
        // escapes any reserved characters in the channel.
        final String url = activity.getString(R.string.dxy_app_update_check_url) + "?channel="
                + Uri.encode(UpdateConfig.getChannel()) + "&version=" + versionCode;
        // The request and the Gson parsing both run inside this callable on the IO scheduler; only
        // the result is handed to the main thread.
        Observable.fromCallable(new Callable<DXYDoctorUpdateBean>() {
            @Override
            public DXYDoctorUpdateBean call() throws Exception {
                InputStreamReader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8");
                try {
                    return new Gson().fromJson(reader, DXYDoctorUpdateBean.class);
                } finally {
                    reader.close();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DXYDoctorUpdateBean>() {
                    @Override
                    public void call(DXYDoctorUpdateBean bean) {
                        // The reply arrives later, so a closed activity is skipped to avoid
                        // showing a dialog on it; a null body or have_update false shows nothing.
                        if (bean != null && bean.have_update && !activity.isFinishing()) {
                            showUpdateDialog(activity, bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Network or parse failures are swallowed, so a failed check shows nothing to
                    // the user.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Builds the dialog with the server's message as its text.
     */
    private static void showUpdateDialog(final Activity activity, final DXYDoctorUpdateBean bean) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dxy_app_update_title)
                .setMessage(bean.message)
                .setPositiveButton(R.string.dxy_app_update_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the channel URL and the default URL are passed, and DownloadService
                        // chooses between them; cancelling only closes the dialog.
                        Intent intent = new Intent(activity, DownloadService.class);
                        intent.putExtra("channel_url", bean.channel_url);
                        intent.putExtra("default_url", bean.default_url);
                        activity.startService(intent);
                    }
                })
                .setNegativeButton(R.string.dxy_app_update_cancel, null)
                .show();
    }
}
