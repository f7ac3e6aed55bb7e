/*
 * Picks the folder where downloads are saved, making it if it does not exist yet.
 */
package cn.sylatec.library.update.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 下载文件的存放目录
 */
public class FileUtils {

    /**
     * 应用外部存储的下载目录，不可用时用应用内部的缓存目录
     */
    public static File getDownloadDir(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, which is why the
        // internal cache folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getCacheDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
