/*
 * Runs a Weibo share. The launcher passes ShareParams in the intent, onCreate stores them in the
 * static mParams, and startShare builds a WeiboMultiMessage by type, which sendMessage hands to
 * the Weibo SDK. Local images are decoded on the spot. A remote imageUrl is downloaded on a worker
 * thread, and UIHandle finishes the message on the main thread. The Weibo client's result comes
 * back as an intent, through onNewIntent or a recreated onCreate, and onResponse passes it to the
 * static listener and closes the activity. onRestart turns a return without a result into a
 * cancel.
 */
package cn.sylatec.share.api.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sylatec.share.Platform;
import cn.sylatec.share.R;
import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.share.api.ShareAPI;
import cn.sylatec.share.api.ShareParams;
import cn.sylatec.share.callback.DefaultDxyShareLintener;
import cn.sylatec.share.entity.Error;
import cn.sylatec.share.utils.ByteUtil;
import cn.sylatec.share.utils.CommentUtils;
import cn.sylatec.share.utils.ErrorUtil;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 新浪微博分享页面：分享参数通过 intent 传入，并在此接收微博客户端的分享结果
 */
public class SinaActivity extends Activity implements IWeiboHandler.Response {

    private final static String TAG = "SinaActivity";

    /**
     * Static so that SinaWBShare can set it before this activity exists; every instance shares it.
     */
    private static DxyShareListener mListener = new DefaultDxyShareLintener();
    /**
     * Static and overwritten from the intent in each onCreate; the worker thread and UIHandle read
     * it later.
     */
    static ShareParams mParams;
    //新浪分享sdk提供使用的API，分享到微博的目的地
    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * Created in onCreate on the main thread, so the download thread's messages are handled on
     * that thread.
     */
    UIHandle mHandler;
    /**
     * Set by createBitmap. When it is true the caller must not send yet, because UIHandle sends
     * after the download.
     */
    private boolean isUrlImage = false;

    /**
     * 根据 imageUrl 或 imagePath 创建分享用的 Bitmap，网络图片在子线程下载后交给 mHandler 处理
     *
     * @return 本地图片的 Bitmap 对象；网络图片或没有图片时返回 null 供外部判空处理
     */
    private Bitmap createBitmap() {
        Bitmap mBitmap = null;

        //如果图片存在 imageUrl
        if (mParams.getImageUrl() != null) {

            // Any non-null imageUrl, even an empty one, takes the download path, and this method
            // then returns null. An empty or malformed address throws MalformedURLException, which
            // is an IOException, so the download ends as DOWNLOAD_FAILED.
            isUrlImage = true;
            //如果加载远程图片网络下则单独走子线程去下载
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The message's what and obj are filled in below, and it is sent after both
                    // the success path and the IOException path.
                    Message msg = Message.obtain();
                    try {
                        URL url = new URL(mParams.getImageUrl());
                        InputStream in = url.openStream();
                        try {
                            Bitmap mBitmap = BitmapFactory.decodeStream(in);
                            msg.what = UIHandle.DOWNLOAD_SUCESS;
                            msg.obj = mBitmap;
                        } finally {
                            // The stream is closed even if decoding throws.
                            in.close();
                        }
                    } catch (IOException e) {
                        msg.what = UIHandle.DOWNLOAD_FAILED;
                        e.printStackTrace();
                    }

                    mHandler.sendMessage(msg);
                }
            }).start();
            //如果图片存在 bitmapPath
        } else if (mParams.getImagePath() != null) {
            isUrlImage = false;
            File bitmaPathp = new File(mParams.getImagePath());

            // A missing file leaves the result null, so a bad path produces no image.
            if (bitmaPathp.exists()) {
                mBitmap = BitmapFactory.decodeFile(mParams.getImagePath());
            }
        }
        return mBitmap;
    }

    /**
     * 创建图片消息对象。
     */
    final ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 创建音乐消息对象。
     */
    private MusicObject getMusicObj() {
        MusicObject musicObject = new MusicObject();

        return musicObject;
    }

    /**
     * 创建文本消息对象。
     */
    final TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * 创建视频消息对象。
     */
    private VideoObject getVideoObj() {
        VideoObject videoObject = new VideoObject();

        return videoObject;
    }

    /**
     * 创建音频消息对象。
     */
    private VoiceObject getVoiceObj() {
        VoiceObject voiceObject = new VoiceObject();

        return voiceObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     */
    final WebpageObject getWebpageObj(Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        // Each webpage object gets a fresh GUID as its identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = mParams.getTitle();
        mediaObject.description = mParams.getText();

        //设置缩略图，压缩到 32kb 以内
        mediaObject.thumbData = ByteUtil.bmpToByteArray(bitmap, true, 32);
        mediaObject.actionUrl = mParams.getUrl();
        mediaObject.defaultText = "示例应用";

        return mediaObject;
    }

    /**
     * 分享到微博
     */
    final void sendMessage(WeiboMultiMessage weiboMessage) {
        // 1. 初始化微博的分享消息
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction is the current time in milliseconds, the same form as
        // ShareAPI.getTransaction.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // The app key and redirect URL come from the Weibo config entry, so ShareAPI.getWeibo must
        // be non-null here.
        AuthInfo authInfo = new AuthInfo(this, ShareAPI.newInstance().getWeibo().getAppKey(),
                ShareAPI.newInstance().getWeibo().getRedirectUrl(),
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
        // With no stored token, an empty string is passed instead of null.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        //分享结果在 onResponse 中回调，这里只保存授权得到的 token
        mWeiboShareAPI.sendRequest(SinaActivity.this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                // A token granted during the request is saved, so a later share can read it back
                // through readAccessToken.
                AccessTokenKeeper.writeAccessToken(SinaActivity.this, newToken);
            }

            @Override
            public void onWeiboException(WeiboException e) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void setListener(DxyShareListener mDxyShareListener) {
        // A null listener is ignored, and the previous one is kept.
        if (mDxyShareListener != null) {
            mListener = mDxyShareListener;
        }
    }

    private void shareImage() {

        Bitmap logo = createBitmap();
        String imageUrl = null;
        // Sends only for a decoded local image. For a remote image UIHandle sends after the
        // download; with no usable image, nothing is sent and no callback fires.
        if (logo != null && !isUrlImage) {
            //网络图片在 UIHandle 中处理
            imageUrl = mParams.getText();

            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.imageObject = getImageObj(logo);
            weiboMessage.textObject = getTextObj(imageUrl);
            sendMessage(weiboMessage);
        }
    }

    /**
     * 分享音乐
     */
    private void shareMusic() {

    }

    /**
     * 分享文本
     */
    private void shareText() {
        //新浪分享
        String url = mParams.getText();
        // Empty or null text is reported as error code 3 without contacting Weibo.
        if (TextUtils.isEmpty(url)) {
            Error error = new Error(3, getString(R.string.missing_parameters), "");
            mListener.onError(Platform.SINAWEIBO, error);
        } else {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = getTextObj(url);
            sendMessage(weiboMessage);
        }
    }

    private void shareURL() {
        // Nothing is sent when the URL is null.
        if (mParams.getUrl() != null) {
            Bitmap logo = createBitmap();
            // For a local image, or for none, the webpage is sent now with whatever createBitmap
            // returned, which may be null. A remote image leaves the sending to UIHandle case 3.
            if (!isUrlImage) {

                // The text object combines title and text through CommentUtils.composite, the same
                // as on the deferred path.
                String url = CommentUtils.composite(mParams.getTitle(),mParams.getText());
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.mediaObject = getWebpageObj(logo);
                weiboMessage.textObject = getTextObj(url);
                sendMessage(weiboMessage);
            }
        }
    }

    /**
     * 分享视频
     */
    private void shareVideo() {

    }

    /**
     * 按传入的分享类型分发处理
     */
    private void startShare() {
        // Type 1 is text, 2 image, 3 link, 4 music and 5 video; other types send nothing.
        switch (mParams.getType()) {
            case 1:
                shareText();
                break;
            case 2:
                shareImage();
                break;
            case 3:
                shareURL();
                break;
            case 4:
                shareMusic();
                break;
            case 5:
                shareVideo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Weibo API comes from ShareAPI, so initData must have run with a Weibo entry before
        // this activity starts.
        mWeiboShareAPI = ShareAPI.newInstance().getWeiboShareAPI();
        mWeiboShareAPI.registerApp();
        mHandler = new UIHandle();
        // When the activity is recreated, the starting intent goes to the response handler instead,
        // and startShare runs only on first creation.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
        //所有数据都通过 intent 传递讲数据并赋值 mParams
        mParams = (ShareParams) getIntent().getSerializableExtra("WB_PARAMS");
        // startShare runs only after mParams is set, because every share path reads it.
        if (savedInstanceState == null) {
            startShare();
        }
    }

    /**
     * @see {@link Activity#onNewIntent}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this); // 当 Activity 已被实例时会调用
    }

    /**
     * 接收微博客户端返回的分享结果。
     *
     * @param baseResp 微博响应数据对象
     */
    @Override
    public void onResponse(BaseResponse baseResp) {

        Platform platform = Platform.SINAWEIBO;
        // Code 0 reports completion and 1 a cancel. Code 2 reports an error carrying errCode,
        // errMsg and the request package name as detail. Any other code reports nothing, but the
        // activity still finishes.
        switch (baseResp.errCode) {

            case 0:
                mListener.onComplete(platform);
                break;
            case 1:
                mListener.onCancel(platform);
                break;
            case 2:

                Error error = new Error(baseResp.errCode, baseResp.errMsg,
                        baseResp.reqPackageName);
                mListener.onError(platform, error);
                break;
        }
        finish();
    }

    /**
     * A restart of this activity that no result has closed is reported as a cancel and closes it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // After onResponse or a failed download has called finish, isFinishing is true, so no
        // second callback is sent.
        if (!isFinishing()) {
            mListener.onCancel(Platform.SINAWEIBO);
            finish();
        }
    }

    /**
     * 异步更新 UI ，转移耗时周期过长的任务， 主要用来处理复杂图片的加载 及 网络获取
     * 下载完成后需要前端通知 UI 来改变会以某 UI 因此子线程通知 UI
     */
    class UIHandle extends Handler {
        /**
         * Codes for the download thread's outcome, matched in handleMessage below.
         */
        static final int DOWNLOAD_SUCESS = 0xC4;
        static final int DOWNLOAD_FAILED = 0xC5;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String txtMessage;
            //处理子线程下载图片的结果
            switch (msg.what) {

                // 下载成功
                case UIHandle.DOWNLOAD_SUCESS:
                    //如果分享的是图片则需要添加相应字段提示分享的内容
                    switch (mParams.getType()) {
                        // An image share sends the downloaded bitmap, with title, URL and text
                        // combined as its text.
                        case 2:
                            txtMessage = CommentUtils.composite(
                                    mParams.getTitle(),
                                    mParams.getUrl(),
                                    mParams.getText()
                            );

                            //分享的图片为url
                            WeiboMultiMessage imageMessage = new WeiboMultiMessage();
                            imageMessage.imageObject = getImageObj((Bitmap) msg.obj);
                            imageMessage.textObject = getTextObj(txtMessage);
                            SinaActivity.this.sendMessage(imageMessage);
                            break;
                        // A link share uses the downloaded bitmap as the webpage thumbnail and
                        // title plus text as its text; other types ignore the download.
                        case 3:
                            txtMessage = CommentUtils.composite(
                                    mParams.getTitle(),
                                    mParams.getText()
                            );
                            WeiboMultiMessage urlMessage = new WeiboMultiMessage();
                            urlMessage.mediaObject = getWebpageObj((Bitmap) msg.obj);
                            urlMessage.textObject = getTextObj(txtMessage);
                            SinaActivity.this.sendMessage(urlMessage);
                            break;
                    }
                    break;
                case UIHandle.DOWNLOAD_FAILED:
                    // A failed download reports ErrorUtil.NO_NETWORK and closes the activity.
                    mListener.onError(Platform.SINAWEIBO, new Error(ErrorUtil.NO_NETWORK, "分享失败", ""));
                    finish();
                    break;
            }
        }
    }
}
