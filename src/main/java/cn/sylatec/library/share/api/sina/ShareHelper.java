package cn.sylatec.library.share.api.sina;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.model.ShareResult;
import cn.sylatec.share.utils.CommentUtils;
import cn.sylatec.share.utils.ErrorUtil;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Sends the share of SinaActivity once its image is downloaded (ImageDownloadTask). Created in
 * onCreate, so it runs on the main thread. A failed download is reported as an error and closes
 * the activity.
 */
class ShareHelper extends Handler {

    /**
     * Message codes between the download thread and this handler; only their being distinct
     * matters.
     */
    static final int DOWNLOAD_SUCCESS = 0xC4;
    static final int DOWNLOAD_FAILED = 0xC5;

    private final SinaActivity activity;

    ShareHelper(SinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != DOWNLOAD_SUCCESS) {
            SinaActivity.callback.onError(ShareChannel.SINAWEIBO,
                    new ShareResult(ErrorUtil.NO_NETWORK, "分享失败", ""));
            activity.finish();
            return;
        }
        Bitmap bitmap = (Bitmap) msg.obj;
        switch (SinaActivity.params.getType()) {
            case 2: {
                // An image post names title, link and text; a web page carries the link itself.
                String text = CommentUtils.composite(SinaActivity.params.getTitle(),
                        SinaActivity.params.getUrl(), SinaActivity.params.getText());
                WeiboMultiMessage message = new WeiboMultiMessage();
                message.imageObject = activity.createImageObject(bitmap);
                message.textObject = activity.createTextObject(text);
                activity.sendMultiMessage(message);
                break;
            }
            case 3: {
                String text = CommentUtils.composite(SinaActivity.params.getTitle(),
                        SinaActivity.params.getText());
                WeiboMultiMessage message = new WeiboMultiMessage();
                message.mediaObject = activity.createWebpageObject(bitmap);
                message.textObject = activity.createTextObject(text);
                activity.sendMultiMessage(message);
                break;
            }
        }
    }
}
