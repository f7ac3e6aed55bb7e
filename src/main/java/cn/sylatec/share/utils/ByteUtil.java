/*
 * Encodes a Bitmap into bytes, either as lossless PNG or as JPEG reduced toward a size limit,
 * optionally recycling the bitmap afterwards.
 */
package cn.sylatec.share.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 转字节数组
 */
public class ByteUtil {

    /**
     * 转为 PNG 字节数组；bitmap 为空时返回 null
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes only after compressing, since compress still needs the pixels.
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 转为不超过 maxKb 千字节的 JPEG 字节数组（缩略图用）；bitmap 为空时返回 null
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Lowers quality by 10 and encodes again until the bytes fit or quality reaches 10. For
        // example, with maxKb 32, a 40 KB result at 100 is tried again at 90, 80 and so on. At 10
        // the bytes are returned even if still too large.
        while (output.size() > maxKb * 1024 && quality > 10) {
            output.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
