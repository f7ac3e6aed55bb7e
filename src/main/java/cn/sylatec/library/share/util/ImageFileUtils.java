/*
 * Writes share images into a "share" folder under the app cache directory and returns the file, or
 * null on any failure. fromResource decodes a drawable and saves it as PNG. fromUrl copies the
 * bytes at a URL as they are, without decoding. Both get their folder from shareDir.
 */
package cn.sylatec.library.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 把分享用的图片写成缓存目录下的文件（QQ 只接受本地路径）；失败时返回 null
 */
public class ImageFileUtils {

    public static File fromResource(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        // The name depends only on the resource id, so sharing the same resource again overwrites
        // the same file.
        File file = new File(shareDir(context), "res_" + resId + ".png");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Any write error leaves the method returning null instead of a possibly partial file.
            return null;
        }
        return file;
    }

    public static File fromUrl(Context context, String url) {
        // The name is the URL's hash in hex, so a repeated URL reuses one path; two URLs with
        // equal hashes would share a file.
        File file = new File(shareDir(context), "url_" + Integer.toHexString(url.hashCode()));
        try {
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8 * 1024];
                int read;
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            // Any network or file error gives null.
            return null;
        }
        return file;
    }

    private static File shareDir(Context context) {
        File dir = new File(context.getCacheDir(), "share");
        // Called on every request so the folder exists even after the cache was cleared; the
        // result of mkdirs is not checked.
        dir.mkdirs();
        return dir;
    }
}
