package cn.sylatec.common.component;

/**
 * Runs one ImageLoader fetch off the main thread.
 */
class ImageLoadThread extends Thread {

    final ImageLoader loader;

    ImageLoadThread(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.loadInBackground();
    }
}
