/*
 * Shares text, an image or a web page to Sina Weibo through the Weibo SDK and reports the outcome
 * to a static ShareListener. onCreate registers the app, reads the share content into the static
 * params and, on first creation only, dispatches by type to a share method that builds a
 * WeiboMultiMessage and sends it through sendMultiMessage. The SDK's answer arrives through
 * onNewIntent, or onCreate after recreation, and reaches onResponse, which maps the code to
 * success, cancel or error and finishes. params and callback are static, so every instance shares
 * them.
 */
package cn.sylatec.library.share.api.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;

import cn.sylatec.library.share.R;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareListener;
import cn.sylatec.share.api.ShareParams;
import cn.sylatec.share.api.ShareAPI;
import cn.sylatec.library.share.impl.DefaultShareCallback;
import cn.sylatec.library.share.model.ShareResult;
import cn.sylatec.share.api.sina.AccessTokenKeeper;
import cn.sylatec.share.utils.ByteUtil;
import cn.sylatec.share.utils.CommentUtils;

/**
 * 新浪微博分享跳转
 */
public class SinaActivity extends Activity implements IWeiboHandler.Response {
    /**
     * Obtained from ShareAPI and registered in onCreate; every request and response goes through
     * it.
     */
    private IWeiboShareAPI weiboShareApi;
    private boolean downloadingImage = false; // set while the image is loaded on a background thread
    /**
     * Static, so one value is shared by every instance; each onCreate overwrites it, recreation
     * included.
     */
    static ShareParams params;
    /**
     * Starts as a DefaultShareCallback; setCallback ignores null, so a later call can replace the
     * listener but never clear it.
     */
    static ShareListener callback = new DefaultShareCallback();
    ShareHelper shareHelper;

    ImageObject createImageObject(Bitmap bitmap) {
        ImageObject object = new ImageObject();
        object.setImageObject(bitmap);
        return object;
    }

    TextObject createTextObject(String text) {
        TextObject object = new TextObject();
        object.text = text;
        return object;
    }

    public static void setCallback(ShareListener callback) {
        if (callback != null) {
            SinaActivity.callback = callback;
        }
    }

    void sendMultiMessage(WeiboMultiMessage message) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        // Pairs the app key and redirect URL held by ShareAPI with a fixed scope list.
        AuthInfo authInfo = new AuthInfo(this, ShareAPI.newInstance().getWeibo().getAppKey(),
            ShareAPI.newInstance().getWeibo().getRedirectUrl(),
            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
        // With no stored token an empty string is passed, and the request still goes out.
        String token = accessToken != null ? accessToken.getToken() : "";
        weiboShareApi.sendRequest(this, request, authInfo, token, new WeiboRequestListener(this));
    }

    /**
     * 创建分析出去的webpage对象
     *
     * @param bitmap webpage logo图片
     * @return webpage对应
     */
    final WebpageObject createWebpageObject(Bitmap bitmap) {
        WebpageObject object = new WebpageObject();
        object.identify = Utility.generateGUID();
        object.title = params.getTitle();
        object.description = params.getText();
        // The bitmap comes from loadBitmap and is null when the image file does not exist.
        object.thumbData = ByteUtil.bmpToByteArray(bitmap, true, 32);
        object.actionUrl = params.getUrl();
        object.defaultText = "示例应用";
        return object;
    }

    /**
     * 根据分享的消息类型执行不同的分享方法
     */
    private void shareByType() {
        // A type outside 1 to 5 matches no case, so nothing is sent and no callback fires.
        switch (params.getType()) {
            case 1:
                shareText();
                break;

            case 2:
                shareImage();
                break;

            case 3:
                shareWebpage();
                break;

            case 4:
                shareMusic();
                break;

            case 5:
                shareVideo();
                break;
        }
    }

    /**
     * 分享文字
     */
    private void shareText() {
        String text = this.params.getText();
        // Null or empty text is reported as error code 3, with a message from a string resource,
        // and nothing is sent.
        if (TextUtils.isEmpty(text)) {
            ShareResult result = new ShareResult(3,
                getString(R.string.share_text_empty), "");
            callback.onError(ShareChannel.SINAWEIBO, result);
        } else {
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.textObject = createTextObject(text);
            sendMultiMessage(message);
        }
    }

    /**
     * 分享图片
     */
    private void shareImage() {
        // Only the case where both sources are null fails with code 1; an empty string still
        // passes this check.
        if (params.getImageUrl() == null && params.getImagePath() == null) {
            ShareResult result = new ShareResult(1, "缺少图片地址", "");
            ShareChannel channel = ShareChannel.SINAWEIBO;
            callback.onError(channel, result);
            return;
        }
        Bitmap bitmap = loadBitmap();
        // An image given by URL is fetched on another thread, so no message is sent here in that
        // case; with a local path, the decoded bitmap is sent at once, or null if the file is
        // missing.
        if (!downloadingImage) {
            String text = this.params.getText();
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.imageObject = createImageObject(bitmap);
            message.textObject = createTextObject(text);
            sendMultiMessage(message);
        }
    }

    /**
     * 分享链接
     */
    private void shareWebpage() {
        if (params.getUrl() == null) {
            ShareResult result = new ShareResult(1, "缺少URL", "");
            callback.onError(ShareChannel.SINAWEIBO, result);
            return;
        }
        Bitmap bitmap = loadBitmap();
        if (!downloadingImage) {
            // The post text is built from both title and text, and the web page object also
            // carries them separately.
            String text = CommentUtils.composite(this.params.getTitle(), this.params.getText());
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.mediaObject = createWebpageObject(bitmap);
            message.textObject = createTextObject(text);
            sendMultiMessage(message);
        }
    }

    private void shareMusic() {
    }

    private void shareVideo() {
    }

    /**
     * The URL takes precedence over the path: when both are set, a download thread is started and
     * null is returned at once.
     */
    private Bitmap loadBitmap() {
        Bitmap bitmap = null;
        if (params.getImageUrl() != null) {
            downloadingImage = true;
            new Thread(new ImageDownloadTask(this)).start();
        } else if (params.getImagePath() != null) {
            downloadingImage = false;
            File image = new File(params.getImagePath());
            if (image.exists()) {
                bitmap = BitmapFactory.decodeFile(params.getImagePath());
            }
        }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weiboShareApi = ShareAPI.newInstance().getWeiboShareAPI();
        weiboShareApi.registerApp();
        shareHelper = new ShareHelper(this);
        // On recreation the delivered intent is handed to the SDK before params is reread, and
        // shareByType is skipped so the share is not sent a second time.
        if (savedInstanceState != null) {
            weiboShareApi.handleWeiboResponse(this.getIntent(), this);
        }
        // Content comes from the "WB_PARAMS" extra, and sharing starts at once on first creation.
        params = (ShareParams) getIntent().getSerializableExtra("WB_PARAMS");
        if (savedInstanceState == null) {
            shareByType();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK reads its result from the new intent and calls back onResponse on this activity.
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse response) {
        ShareChannel channel = ShareChannel.SINAWEIBO;
        // Code 0 reports success, 1 cancel, and 2 an error carrying the SDK's message and package
        // name; any other code reports nothing.
        switch (response.errCode) {
            case 0:
                callback.onSuccess(channel);
                break;

            case 1:
                callback.onCancel(channel);
                break;

            case 2: {
                ShareResult result = new ShareResult(response.errCode, response.errMsg, response.reqPackageName);
                callback.onError(channel, result);
            }
            break;
        }
        // Finishing after every response, mapped or not, also makes isFinishing true, so onRestart
        // does not report an extra cancel.
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A return to this activity after it was stopped, without a result that closed it, is
        // reported as a cancel and closes it.
        if (!isFinishing()) {
            callback.onCancel(ShareChannel.SINAWEIBO);
            finish();
        }
    }
}
