package cn.sylatec.common.component;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into the loader's view, unless the view has since been given another URL.
 */
class ImageLoadHandler extends Handler {

    final ImageLoader loader;

    ImageLoadHandler(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (loader.view instanceof ImageView && loader.url.equals(loader.view.getTag())) {
            ((ImageView) loader.view).setImageBitmap((Bitmap) msg.obj);
        }
    }
}
