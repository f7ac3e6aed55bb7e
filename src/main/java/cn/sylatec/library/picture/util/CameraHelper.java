/*
 * Prepares a camera intent that writes to a new file, then checks that file once the camera
 * returns. The file chosen by getCaptureIntent is kept in photoFile, so processCapturedPhoto and
 * getPhotoPath only make sense after it has been called.
 */
package cn.sylatec.library.picture.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 调用系统相机拍照：照片存到应用的图片目录，经 DXYGalleryFileProvider 交给相机
 */
public class CameraHelper {

    private final Activity activity;
    private File photoFile;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    public Intent getCaptureIntent() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to a folder in internal storage when external storage is not available.
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".picture.provider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 确认照片已写入，并通知媒体库
     */
    public void processCapturedPhoto() throws FileNotFoundException {
        // An empty file counts as no photo, as does a missing file or no intent prepared yet.
        if (photoFile == null || !photoFile.exists() || photoFile.length() == 0) {
            throw new FileNotFoundException("no captured photo");
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
    }

    public String getPhotoPath() {
        return photoFile == null ? null : photoFile.getPath();
    }
}
