/*
 * Builds WeChat share requests from ShareParams and sends them through IWXAPI, choosing the
 * Moments (timeline) or chat (session) scene from isMoments, which each subclass sets along with
 * mParams in its constructor. Text goes out at once, while image and link shares first get a
 * Bitmap from createBitmap. A local image path is decoded on the calling thread, but an image URL
 * is downloaded on a background thread and handed to UIHandler on the main looper, which then
 * builds the message. The shared flag isUrlImage tells shareImage and shareURL whether to send now
 * or leave sending to UIHandler. Every failure is reported to mListener.
 */
package cn.sylatec.share.api.wx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.sylatec.share.Platform;
import cn.sylatec.share.R;
import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.share.api.IShare;
import cn.sylatec.share.api.ShareAPI;
import cn.sylatec.share.api.ShareParams;
import cn.sylatec.share.callback.DefaultDxyShareLintener;
import cn.sylatec.share.entity.Error;
import cn.sylatec.share.utils.ByteUtil;
import cn.sylatec.share.utils.CommentUtils;
import cn.sylatec.share.utils.ErrorUtil;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 微信分享抽象类
 */

public abstract class BaseShare implements IShare {
    /**
     * Passed as the third argument to bmpToByteArray when building the link thumbnail, both in
     * shareURL and in UIHandler's link case.
     */
    protected static final int THUMB_SIZE = 32;
    protected ShareParams mParams;       // Params
    protected boolean isMoments;          // 是否分享到朋友圈
    /**
     * Taken from the ShareAPI singleton when the object is built; the subclasses call
     * isWXAppInstalled on it before any share.
     */
    IWXAPI mApi = ShareAPI.newInstance().getWXAPi();
    /**
     * Bound to the main looper, so the download thread's result is always handled on the main
     * thread, whichever thread built this object.
     */
    UIHandler mHandler = new UIHandler(Looper.getMainLooper());
    /**
     * Replaced only by a non-null listener from setDxyShareListener.
     */
    protected DxyShareListener mListener = new DefaultDxyShareLintener();

    /**
     * Message codes that let UIHandler tell a downloaded bitmap apart from a failed download.
     */
    private static final int SHARE_BITMAP = 0x00c6;          //Handler WHAT
    private static final int SHARE_BITMAP_ERROR = 0x00c7;    //Handler WHAT ERROR
    private static final String TAG = "QQ-BaseShare";       //Debug TAG
    /**
     * Set by createBitmap; true means UIHandler will send the message later, so the caller must
     * not send it now.
     */
    private boolean isUrlImage = false;                      //分享的图片是否为网络图片

    /**
     * 分享文本信息
     */
    protected void shareText() {
        // Joins title, URL and text into one string; when the result is empty, error code 3 with
        // the missing_parameters string is reported and nothing is sent.
        String text = CommentUtils.composite(mParams.getTitle(), mParams.getUrl(), mParams.getText());

        if (TextUtils.isEmpty(text)) {    // 分享内容为空,则返回错误回调
            Error e = new Error(3,
                    ShareAPI.newInstance().getContext().getString(R.string.missing_parameters), "");
            mListener.onError(isMoments ? Platform.WECHATMOMENT : Platform.WECHAT, e);
        } else {
            WXTextObject textObject = new WXTextObject(text);
            WXMediaMessage msg = new WXMediaMessage(textObject);
            // The text object carries the combined string, while the description holds only the
            // plain text.
            msg.description = mParams.getText();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareAPI.newInstance().getTransaction();
            req.message = msg;
            req.scene = isMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            mApi.sendReq(req);
        }
    }

    /**
     * 分享图片信息
     */
    protected void shareImage() {
        // createBitmap must run before isUrlImage is read, because it sets the flag; with an image
        // URL it returns null, this block is skipped, and UIHandler's type-2 case sends the image
        // once it is downloaded.
        Bitmap bitmap = createBitmap();
        if (!isUrlImage) {
            WXImageObject picObject = new WXImageObject();
            picObject.imageData = ByteUtil.bmpToByteArray(bitmap, true); //将图片的二进制数据传入

            WXMediaMessage msg = new WXMediaMessage(picObject);
            msg.description = mParams.getText();

            sendMessage(msg);
        }
    }

    /**
     * 分享音乐信息
     */
    protected void shareMusic() {

    }

    /**
     * 分享视频信息
     */
    protected void shareVideo() {

    }

    /**
     * 分享链接信息
     */
    protected void shareURL() {
        // Only a null URL is rejected here, with error code 1.
        if (mParams.getUrl() == null) {        // 分享内容为空,则返回错误回调
            Error e = new Error(1, "缺少URL", "");
            mListener.onError(isMoments ? Platform.WECHATMOMENT : Platform.WECHAT, e);
            return;
        }

        // With an image URL, the link message is instead built in UIHandler's type-3 case after
        // the download.
        Bitmap bitmap = createBitmap();

        if (!isUrlImage) {
            WXWebpageObject webpage = new WXWebpageObject(mParams.getUrl());
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.description = mParams.getText();
            msg.title = mParams.getTitle();

            msg.thumbData = ByteUtil.bmpToByteArray(bitmap, true, THUMB_SIZE);  // 设置缩略图

            sendMessage(msg);
        }

    }

    /**
     * Prefers a network image over a local file. It returns null for a URL (the bitmap arrives
     * later through mHandler) and also when the local file does not exist.
     */
    private Bitmap createBitmap() {
        Bitmap bitmap = null;
        if (mParams.getImageUrl() != null) {//第一优先级别，网络图片
            // mHandler在主线程创建,网络图片在子线程中获取后交由mHandler继续分享
            isUrlImage = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();

                    try {
                        // Both a malformed URL and a failed read end up in the IOException branch,
                        // because MalformedURLException is an IOException.
                        URL url = new URL(mParams.getImageUrl());
                        InputStream in = url.openStream();
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);

                            msg.what = SHARE_BITMAP;
                            msg.obj = bitmap;
                        } finally {
                            // Closes the stream even when decoding throws.
                            in.close();
                        }
                    } catch (IOException e) {
                        msg.what = SHARE_BITMAP_ERROR;
                        e.printStackTrace();
                    }

                    // Sent after either outcome, so the handler runs exactly once per download.
                    mHandler.sendMessage(msg);

                }
            }).start();
        } else if (mParams.getImagePath() != null) {//第二优先级别，本地文件
            //从本地获取Bitmap
            isUrlImage = false;
            File file = new File(mParams.getImagePath());
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(mParams.getImagePath());
            }
        }
        return bitmap;
    }

    /**
     * 分享网络图片时,在主线程中接收子线程获取的图片并发送分享
     */
    public class UIHandler extends Handler {

        public UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHARE_BITMAP:
                    Bitmap bitmap = (Bitmap) msg.obj;

                    // Mirrors the subclasses' type codes: 2 builds an image message and 3 builds a
                    // link message with a thumbnail; the other types never reach createBitmap.
                    switch (mParams.getType()) {
                        case 2:
                            WXImageObject picObject = new WXImageObject();
                            picObject.imageData = ByteUtil.bmpToByteArray(bitmap, true); //将图片的二进制数据传入

                            WXMediaMessage msg1 = new WXMediaMessage(picObject);
                            msg1.description = mParams.getText();

                            BaseShare.this.sendMessage(msg1);
                            break;
                        case 3:
                            WXWebpageObject object = new WXWebpageObject(mParams.getUrl());
                            WXMediaMessage msg2 = new WXMediaMessage(object);
                            msg2.description = mParams.getText();
                            msg2.title = mParams.getTitle();
                            msg2.thumbData = ByteUtil.bmpToByteArray(bitmap, true, THUMB_SIZE);  // 设置缩略图

                            BaseShare.this.sendMessage(msg2);
                            break;
                    }
                    break;
                case SHARE_BITMAP_ERROR:
                    // Any download failure is reported as ErrorUtil.NO_NETWORK.
                    mListener.onError(isMoments ? Platform.WECHATMOMENT : Platform.WECHAT,
                            new Error(ErrorUtil.NO_NETWORK, "分享失败", ""));
                    break;
            }

        }


    }

    /**
     * Shared by every share except text; it takes a fresh transaction from ShareAPI and picks the
     * scene from isMoments.
     */
    final void sendMessage(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareAPI.newInstance().getTransaction();
        req.message = msg;
        req.scene = isMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }

    @Override
    public void setDxyShareListener(DxyShareListener listener) {
        // A null listener is ignored, so the current one (by default DefaultDxyShareLintener)
        // stays in place.
        if (listener != null) {
            mListener = listener;
        }
    }


}
