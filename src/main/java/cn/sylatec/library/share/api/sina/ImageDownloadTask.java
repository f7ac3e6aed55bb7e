package cn.sylatec.library.share.api.sina;

import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image of SinaActivity.params on a worker thread and hands the bitmap to the
 * activity's ShareHelper, which sends the share on the main thread.
 */
class ImageDownloadTask implements Runnable {

    private final SinaActivity activity;

    ImageDownloadTask(SinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        try {
            URL url = new URL(SinaActivity.params.getImageUrl());
            // decodeStream gives null for data it cannot decode; that still counts as downloaded.
            try (InputStream in = url.openStream()) {
                msg.obj = BitmapFactory.decodeStream(in);
            }
            msg.what = ShareHelper.DOWNLOAD_SUCCESS;
        } catch (IOException e) {
            msg.what = ShareHelper.DOWNLOAD_FAILED;
            e.printStackTrace();
        }
        activity.shareHelper.sendMessage(msg);
    }
}
