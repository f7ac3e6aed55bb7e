/*
 * Downloads an APK into the app directory off the UI thread and, on success, hands the file to
 * ProductListFragment to install. doInBackground checks that fileName resolves inside
 * CommonUtils.getAppDir() before FileDownloader fetches the URL in params[0]. onPostExecute asks
 * the fragment whether the file exists, then either starts the install or shows an error toast.
 */
package cn.sylatec.common.ui;

import android.os.AsyncTask;

import cn.sylatec.common.component.FileDownloader;
import cn.sylatec.sso.util.CommonUtils;

import java.io.File;
import java.io.IOException;

class DownloadTask extends AsyncTask<String, Integer, Boolean> {

    private String fileName;

    private FileDownloader downloader;
    final ProductListFragment parent;

    public DownloadTask(ProductListFragment parent, FileDownloader downloader, String fileName) {
        this.parent = parent;
        this.downloader = downloader;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected Boolean downloadInBackground(String... params) {
        String filePath = params[0];
        if (!isInsideAppDir(fileName)) {
            return false;
        }
        return downloader.downloadFile(filePath, CommonUtils.getAppDir(), fileName);
    }

    /**
     * Canonical paths are compared, so a name with ".." or separators that leaves the app
     * directory fails the prefix test; for example, "../x.apk" resolves to the parent directory. A
     * separator is appended to the base so that a sibling such as "appdir2" does not match
     * "appdir". Any IOException counts as outside.
     */
    private boolean isInsideAppDir(String name) {
        try {
            String base = new File(String.valueOf(CommonUtils.getAppDir())).getCanonicalPath();
            String target = new File(CommonUtils.getAppDir() + File.separator + name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    protected void onDownloadFinished(Boolean result) {
        super.onPostExecute(result);
        // A false result (name rejected or download failed) shows nothing. The toast appears only
        // when the download reported success but the file is missing.
        if (result) {
            if (parent.isApkDownloaded(fileName)) {
                File file = new File(CommonUtils.getAppDir() + File.separator + fileName);
                parent.installApk(file);
            } else {
                CommonUtils.showShortToast(parent.getActivity(), "Download Error");
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return downloadInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDownloadFinished(result);
    }

}
