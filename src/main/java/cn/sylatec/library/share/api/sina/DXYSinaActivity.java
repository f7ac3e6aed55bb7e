/*
 * An Activity that performs one Weibo share. The launchers put a type code and the content into
 * Intent extras. onCreate installs the Weibo SDK with the app key, redirect URL and scope from
 * ShareSdk.config, registers a WbShareHandler and dispatches on the type. Each branch builds a
 * WeiboMultiMessage and passes it to sendMessage. Bitmaps from URLs are fetched on an io thread
 * and the message is built on the main thread. The Weibo client answers with a new Intent, which
 * onNewIntent passes to the handler, and the WbShareCallback methods notify ShareSdk.listener and
 * finish.
 */
package cn.sylatec.library.share.api.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.library.share.R;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareSdk;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.share.utils.ByteUtil;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DXYSinaActivity extends Activity implements WbShareCallback {

    /**
     * Type 3 shares the image at this path, with the text extra read in onCreate as the post text.
     */
    public static void launchImageShare(Context context, String imgPath, String text) {
        Intent intent = new Intent(context, DXYSinaActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("imagePath", imgPath);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    /**
     * thumb_type 0 makes onCreate use shareWebpage, which decodes the application icon as the
     * thumbnail.
     */
    public static void launchWebShare(Context context, String title, String description, String actionUrl) {
        Intent intent = new Intent(context, DXYSinaActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("title", title);
        intent.putExtra("desc", description);
        intent.putExtra("url", actionUrl);
        intent.putExtra("thumb_type", 0);
        context.startActivity(intent);
    }

    /**
     * thumb_type 1 makes onCreate decode this drawable resource synchronously on the main thread
     * as the thumbnail.
     */
    public static void launchWebShareWithResId(Context context, String title, String description,
            String actionUrl, int thumbResId) {
        Intent intent = new Intent(context, DXYSinaActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("title", title);
        intent.putExtra("desc", description);
        intent.putExtra("url", actionUrl);
        intent.putExtra("thumb_type", 1); // 1 = ResId
        intent.putExtra("thumb_resId", thumbResId);
        context.startActivity(intent);
    }

    /**
     * Created and registered in onCreate. sendMessage and onNewIntent both dereference it, so
     * neither may run before onCreate.
     */
    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String key = ShareSdk.config.getSinaAppKey();
        String uri = ShareSdk.config.getSinaRedirectUrl();
        String scope = ShareSdk.config.getSinaScope();
        // The SDK is installed with the configured auth data before the share handler is created
        // and registered.
        WbSdk.install(this, new AuthInfo(this, key, uri, scope));

        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        // A missing type defaults to 1, the text share. A value outside 1 to 5 matches no case and
        // leaves the activity open without reporting.
        int type = getIntent().getIntExtra("type", 1);
        // The text extra becomes the post text for types 1 to 4. Web shares read title, desc and
        // url instead.
        String title = getIntent().getStringExtra("text");

        switch (type) {
            case 1:
                shareText(title);
                break;
            case 2:
                int imageRes = getIntent().getIntExtra("imageRes", 0);
                shareImageResource(imageRes, title);
                break;
            case 3:
                String imgPath = getIntent().getStringExtra("imagePath");
                shareImagePath(imgPath, title);
                break;
            case 4:
                String imgUrl = getIntent().getStringExtra("imageUrl");
                shareImageUrl(imgUrl, title);
                break;
            case 5:
                String webTitle = getIntent().getStringExtra("title");
                String desc = getIntent().getStringExtra("desc");
                String url = getIntent().getStringExtra("url");
                int thumbType = getIntent().getIntExtra("thumb_type", 0);
                // thumb_type picks the thumbnail source: 0 is the app icon, 1 a resource id, 2 a
                // remote URL and 3 a local file. Each of these paths ends in
                // shareWebpageWithBitmap.
                switch (thumbType) {
                    case 0:
                        shareWebpage(webTitle, desc, url);
                        break;
                    case 1:
                        int thumbResId = getIntent().getIntExtra("thumb_resId", 0);
                        shareWebpageWithResId(webTitle, desc, url, thumbResId);
                        break;
                    case 2:
                        String thumbUrl = getIntent().getStringExtra("thumb_url");
                        shareWebpageWithThumbUrl(webTitle, desc, url, thumbUrl);
                        break;
                    case 3:
                        String thumbFilePath = getIntent().getStringExtra("thumb_file");
                        shareWebpageWithFile(webTitle, desc, url, new File(thumbFilePath));
                        break;
                }
                break;
        }
    }

    /**
     * A null or empty text is rejected before anything is sent, with the message taken from the
     * missing_parameters string resource.
     */
    private void shareText(String text) {
        if (TextUtils.isEmpty(text)) {
            showShareError(getString(R.string.missing_parameters));
        } else {
            WeiboMultiMessage message = new WeiboMultiMessage();

            TextObject textObject = new TextObject();
            textObject.text = text;
            message.textObject = textObject;
            sendMessage(message);
        }
    }

    /**
     * Only the path is checked. The title is attached as a TextObject even when it is null.
     */
    private void shareImagePath(String imgPath, String title) {
        if (TextUtils.isEmpty(imgPath)) {
            showShareError("缺少图片地址");
        } else {
            WeiboMultiMessage message = new WeiboMultiMessage();

            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = imgPath;
            message.imageObject = imageObject;

            TextObject textObject = new TextObject();
            textObject.text = title;
            message.textObject = textObject;

            sendMessage(message);
        }
    }

    /**
     * Decoding happens on the calling main thread, and whatever decodeResource returns goes
     * straight into the ImageObject.
     */
    private void shareImageResource(int imageRes, String title) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageRes);

        WeiboMultiMessage message = new WeiboMultiMessage();

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        message.imageObject = imageObject;

        TextObject textObject = new TextObject();
        textObject.text = title;
        message.textObject = textObject;

        sendMessage(message);
    }

    private void shareImageUrl(String imgUrl, final String text) {
        if (TextUtils.isEmpty(imgUrl)) {
            showShareError("缺少图片地址");
        } else {
            // Download and decode run on Schedulers.io(). An IOException is rethrown through
            // Exceptions.propagate so that it reaches the error action. A stream that decodes to
            // null reaches onLoaded instead and is reported there, so both failures end in
            // showShareError.
            Observable.just(imgUrl)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String imgUrl) {
                            try {
                                InputStream in = new URL(imgUrl).openStream();
                                try {
                                    return BitmapFactory.decodeStream(in);
                                } finally {
                                    // Closing in finally releases the stream even when decoding
                                    // throws.
                                    in.close();
                                }
                            } catch (IOException ex) {
                                throw Exceptions.propagate(ex);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            onLoaded((Bitmap) o);
                        }

                        public void onLoaded(Bitmap bitmap) {
                            if (bitmap != null) {
                                ImageObject imageObject = new ImageObject();
                                imageObject.setImageObject(bitmap);

                                WeiboMultiMessage message = new WeiboMultiMessage();
                                message.imageObject = imageObject;

                                TextObject textObject = new TextObject();
                                textObject.text = text;
                                message.textObject = textObject;

                                sendMessage(message);
                            } else {
                                showShareError("分享失败");
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            onFailed((Throwable) o);
                        }

                        public void onFailed(Throwable throwable) {
                            showShareError("分享失败");
                        }
                    });
        }
    }

    private void shareWebpage(String title, String description, String actionUrl) {
        // ApplicationInfo.icon有可能为0
        shareWebpageWithResId(title, description, actionUrl, getApplicationInfo().icon);
    }

    private void shareWebpageWithResId(String title, String description,
            String actionUrl, int thumbResId) {
        // If decoding yields null, shareWebpageWithBitmap sends the page without thumbData.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
        shareWebpageWithBitmap(title, description, actionUrl, bitmap);
    }

    private void shareWebpageWithFile(String title, String description,
            String actionUrl, File thumbFile) {
        // The file is read synchronously on the main thread; an unreadable file gives a null
        // bitmap and so no thumbnail.
        Bitmap bitmap = BitmapFactory.decodeFile(thumbFile.getPath());
        shareWebpageWithBitmap(title, description, actionUrl, bitmap);
    }

    /**
     * Unlike shareImageUrl, an IOException here is swallowed and yields a null bitmap. The web
     * share then still goes out without a thumbnail, and only other errors reach the failure
     * action.
     */
    private void shareWebpageWithThumbUrl(final String title, final String description,
            final String actionUrl, String thumbUrl) {
        Observable.just(thumbUrl)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String avatarUrl) {
                        Bitmap bitmap = null;
                        try {
                            InputStream in = new URL(avatarUrl).openStream();
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
                        } catch (IOException ex) {
                            // do nothing
                        }
                        return bitmap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoaded((Bitmap) o);
                    }

                    public void onLoaded(Bitmap bitmap) {
                        shareWebpageWithBitmap(title, description, actionUrl, bitmap);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onFailed((Throwable) o);
                    }

                    public void onFailed(Throwable throwable) {
                        showShareError("分享失败");
                    }
                });
    }

    /**
     * A null or empty actionUrl aborts with an error. Otherwise each call builds a WebpageObject
     * with a fresh GUID as identify, and the description doubles as the post text.
     */
    private void shareWebpageWithBitmap(String title, String description,
            String actionUrl, Bitmap bitmap) {
        if (TextUtils.isEmpty(actionUrl)) {
            showShareError("缺少URL");
        } else {
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = title;
            mediaObject.description = description;
            if (bitmap != null) {
                // thumbData is set only when a bitmap exists, converted by ByteUtil.bmpToByteArray
                // with the arguments true and 32.
                mediaObject.thumbData = ByteUtil.bmpToByteArray(bitmap, true, 32);
            }
            mediaObject.actionUrl = actionUrl;
            mediaObject.defaultText = "示例应用";

            WeiboMultiMessage message = new WeiboMultiMessage();
            message.mediaObject = mediaObject;

            TextObject textObject = new TextObject();
            textObject.text = description;
            message.textObject = textObject;

            sendMessage(message);
        }
    }

    /**
     * Every message builder in this activity funnels through here; the handler is called with
     * false as its second argument.
     */
    private void sendMessage(WeiboMultiMessage message) {
        shareHandler.shareMessage(message, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client's reply arrives as a new Intent. doResultIntent receives it together
        // with this activity as the WbShareCallback that gets the outcome.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        // Each of the three callbacks reports to the SINAWEIBO channel on ShareSdk.listener when
        // one is set, then closes the activity.
        if (ShareSdk.listener != null) {
            ShareSdk.listener.onSuccess(ShareChannel.SINAWEIBO);
        }
        finish();
    }

    @Override
    public void onWbShareCancel() {
        if (ShareSdk.listener != null) {
            ShareSdk.listener.onCancel(ShareChannel.SINAWEIBO);
        }
        finish();
    }

    @Override
    public void onWbShareFail() {
        if (ShareSdk.listener != null) {
            ShareSdk.listener.onError(ShareChannel.SINAWEIBO, new ShareError("分享失败"));
        }
        finish();
    }

    /**
     * Reports problems found locally, such as a missing URL or a failed download, as SINAWEIBO
     * errors. It then finishes whether or not a listener exists.
     */
    private void showShareError(String message) {
        if (ShareSdk.listener != null) {
            ShareError error = new ShareError(message);
            ShareSdk.listener.onError(ShareChannel.SINAWEIBO, error);
        }
        finish();
    }
}
