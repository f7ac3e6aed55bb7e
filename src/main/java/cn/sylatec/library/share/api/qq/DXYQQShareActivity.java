/*
 * A short-lived Activity that carries out one QQ or QZone share. The static launchers pack a type
 * code, the qzone flag and the content into Intent extras. onCreate reads them back and dispatches
 * to a share method, and the outcome reaches ShareSdk.listener before the activity finishes.
 * Resource and URL images are first turned into a File by ImageFileUtils on an io thread, then
 * shared by path on the main thread. The Tencent SDK returns its result through onActivityResult,
 * which forwards it to shareListener, and every reporting path ends in finish().
 */
package cn.sylatec.library.share.api.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylatec.library.share.R;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareSdk;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.share.util.ImageFileUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class DXYQQShareActivity extends Activity {

    /**
     * Type 3 sends onCreate to shareImagePath, which passes this path as imageLocalUrl to QQ or as
     * imageUrl to QZone.
     */
    public static void launchImageShare(Context context, boolean qzone, String imgPath) {
        Intent intent = new Intent(context, DXYQQShareActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("isQZone", qzone);
        intent.putExtra("imagePath", imgPath);
        context.startActivity(intent);
    }

    /**
     * thumb_type 0 makes onCreate call shareWebpage, which uses the application icon resource as
     * the thumbnail.
     */
    public static void launchWebShare(Context context, boolean qzone, String title,
            String description, String actionUrl) {
        Intent intent = new Intent(context, DXYQQShareActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("isQZone", qzone);
        intent.putExtra("title", title);
        intent.putExtra("desc", description);
        intent.putExtra("url", actionUrl);
        intent.putExtra("thumb_type", 0);
        context.startActivity(intent);
    }

    /**
     * Differs from launchWebShare only by thumb_type 1, so onCreate reads thumb_resId and renders
     * that resource to a file for the thumbnail.
     */
    public static void launchWebShareWithResId(Context context, boolean qzone, String title,
            String description, String actionUrl, int thumbResId) {
        Intent intent = new Intent(context, DXYQQShareActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("isQZone", qzone);
        intent.putExtra("title", title);
        intent.putExtra("desc", description);
        intent.putExtra("url", actionUrl);
        intent.putExtra("thumb_type", 1); // 1 = ResId
        intent.putExtra("thumb_resId", thumbResId);
        context.startActivity(intent);
    }

    /**
     * Passed to every Tencent share call and to Tencent.onActivityResultData. Each callback maps
     * the qzone field to QZONE or QQ, notifies ShareSdk.listener when one is set, and closes the
     * activity.
     */
    private IUiListener shareListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            ShareChannel channel = qzone ? ShareChannel.QZONE : ShareChannel.QQ;
            if (ShareSdk.listener != null) {
                ShareSdk.listener.onSuccess(channel);
            }
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            ShareChannel channel = qzone ? ShareChannel.QZONE : ShareChannel.QQ;
            if (ShareSdk.listener != null) {
                // The SDK's errorMessage becomes the ShareError text, so the caller sees Tencent's
                // own wording.
                ShareSdk.listener.onError(channel, new ShareError(uiError.errorMessage));
            }
            finish();
        }

        @Override
        public void onCancel() {
            ShareChannel channel = qzone ? ShareChannel.QZONE : ShareChannel.QQ;
            if (ShareSdk.listener != null) {
                ShareSdk.listener.onCancel(channel);
            }
            finish();
        }
    };

    /**
     * Set from the isQZone extra in onCreate before any share starts; shareListener reads it
     * because its callbacks take no channel argument.
     */
    private boolean qzone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing type extra defaults to 1, which routes to shareText. A value outside 1 to 5
        // matches no case, so no share starts and nothing is reported.
        int type = getIntent().getIntExtra("type", 1);
        qzone = getIntent().getBooleanExtra("isQZone", false);

        switch (type) {
            case 1:
                String text = getIntent().getStringExtra("text");
                shareText(qzone, text);
                break;
            case 2:
                int imageRes = getIntent().getIntExtra("imageRes", 0);
                shareImageResource(qzone, imageRes);
                break;
            case 3:
                String imgPath = getIntent().getStringExtra("imagePath");
                shareImagePath(qzone, imgPath);
                break;
            case 4:
                String imgUrl = getIntent().getStringExtra("imageUrl");
                shareImageUrl(qzone, imgUrl);
                break;
            case 5:
                String title = getIntent().getStringExtra("title");
                String desc = getIntent().getStringExtra("desc");
                String url = getIntent().getStringExtra("url");
                int thumbType = getIntent().getIntExtra("thumb_type", 0);
                // thumb_type picks the thumbnail source: 0 is the app icon, 1 a resource id, 2 a
                // URL string and 3 a file path. Any other value shares nothing.
                switch (thumbType) {
                    case 0:
                        shareWebpage(qzone, title, desc, url);
                        break;
                    case 1:
                        int thumbResId = getIntent().getIntExtra("thumb_resId", 0);
                        shareWebpageWithResId(qzone, title, desc, url, thumbResId);
                        break;
                    case 2:
                        String thumbUrl = getIntent().getStringExtra("thumb_url");
                        shareWebpageWithThumbUrl(qzone, title, desc, url, thumbUrl);
                        break;
                    case 3:
                        String thumbFilePath = getIntent().getStringExtra("thumb_file");
                        // Only the path of this File is used later; shareWebpageWithFile passes it
                        // on without checking that the file exists.
                        shareWebpageWithFile(qzone, title, desc, url, new File(thumbFilePath));
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the returned result to shareListener, whose callback then reports to
        // ShareSdk.listener and finishes the activity.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
    }

    /**
     * QZone text goes through publishToQzone with req_type 3 and the text as summary. The QQ
     * branch reports an error at once and closes the activity.
     */
    private void shareText(boolean qzone, String text) {
        if (qzone) {
            Bundle params = new Bundle();
            params.putInt("req_type", 3);
            params.putString("summary", text);
            shareToQZoneWithAction(params);
        } else {
            showShareError(qzone, "不支持分享到QQ");
        }
    }

    /**
     * The same path string is sent under imageUrl to QZone but under imageLocalUrl to QQ, and QQ
     * also gets the app name.
     */
    private void shareImagePath(boolean qzone, String imgPath) {
        if (qzone) {
            Bundle params = new Bundle();
            params.putInt("req_type", 3);
            params.putString("imageUrl", imgPath);
            shareToQZoneWithAction(params);
        } else {
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", imgPath);
            params.putString("appName", getString(R.string.app_name));
            params.putInt("req_type", 5);
            shareToQQ(params);
        }
    }

    /**
     * Decoding the resource and writing the file run on Schedulers.io(). observeOn brings the
     * result back to the main thread before the activity is touched. A null file, a file that does
     * not exist and any thrown error all end in showShareError.
     */
    private void shareImageResource(final boolean qzone, int imageRes) {
        Observable.just(imageRes)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, File>() {
                    @Override
                    public File call(Integer imageRes) {
                        return ImageFileUtils.fromResource(DXYQQShareActivity.this, imageRes.intValue());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoaded((File) o);
                    }

                    public void onLoaded(File file) {
                        if (file == null || !file.exists()) {
                            showShareError(qzone, "分享失败");
                        } else {
                            shareImagePath(qzone, file.getPath());
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onFailed((Throwable) o);
                    }

                    public void onFailed(Throwable throwable) {
                        showShareError(qzone, "分享失败");
                    }
                });
    }

    /**
     * Same flow as shareImageResource, except that ImageFileUtils.fromUrl produces the file. A
     * failed download therefore reaches one of the two error branches and closes the activity.
     */
    private void shareImageUrl(final boolean qzone, String imgUrl) {
        Observable.just(imgUrl)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String imgUrl) {
                        return ImageFileUtils.fromUrl(DXYQQShareActivity.this, imgUrl);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoaded((File) o);
                    }

                    public void onLoaded(File file) {
                        if (file == null || !file.exists()) {
                            showShareError(qzone, "分享失败");
                        } else {
                            shareImagePath(qzone, file.getPath());
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onFailed((Throwable) o);
                    }

                    public void onFailed(Throwable throwable) {
                        showShareError(qzone, "分享失败");
                    }
                });
    }

    private void shareWebpage(boolean qzone, String title, String description, String actionUrl) {
        // ApplicationInfo.icon有可能为0
        shareWebpageWithResId(qzone, title, description, actionUrl, getApplicationInfo().icon);
    }

    /**
     * The thumbnail resource is written to a local file off the main thread, and that file's path
     * is then given to shareWebpageWithThumbUrl as the image URL. For example, thumb_type 1 with a
     * resource id ends up on the QQ or QZone branch there, carrying a local path.
     */
    private void shareWebpageWithResId(final boolean qzone, final String title, final String description,
            final String actionUrl, int thumbResId) {
        Observable.just(thumbResId)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, File>() {
                    @Override
                    public File call(Integer res) {
                        return ImageFileUtils.fromResource(DXYQQShareActivity.this, res.intValue());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoaded((File) o);
                    }

                    public void onLoaded(File file) {
                        if (file == null || !file.exists()) {
                            showShareError(qzone, "分享失败");
                        } else {
                            shareWebpageWithThumbUrl(qzone, title, description, actionUrl, file.getPath());
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onFailed((Throwable) o);
                    }

                    public void onFailed(Throwable throwable) {
                        showShareError(qzone, "分享失败");
                    }
                });
    }

    /**
     * Both branches send req_type 1 with title, summary and targetUrl. QZone takes the image as a
     * one-element string list through shareToQzone, while QQ takes a single imageUrl string plus
     * appName through shareToQQ. Local paths and remote URLs travel under the same key.
     */
    private void shareWebpageWithThumbUrl(final boolean qzone, final String title,
            final String description, final String actionUrl, final String thumbUrl) {
        Bundle params = new Bundle();
        if (qzone) {
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", description);
            params.putString("targetUrl", actionUrl);
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(thumbUrl);
            params.putStringArrayList("imageUrl", imageUrls);
            shareToQZone(params);
        } else {
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", description);
            params.putString("targetUrl", actionUrl);
            params.putString("appName", getString(R.string.app_name));
            params.putString("imageUrl", thumbUrl);
            shareToQQ(params);
        }
    }

    private void shareWebpageWithFile(boolean qzone, String title, String description,
            String actionUrl, File thumbFile) {
        shareWebpageWithThumbUrl(qzone, title, description, actionUrl, thumbFile.getPath());
    }

    /**
     * A Tencent instance is created on each call from the configured QQ app id. The three send
     * methods differ only in which Tencent method they invoke, and all three use shareListener.
     */
    private void shareToQQ(Bundle params) {
        Tencent mTencent = Tencent.createInstance(ShareSdk.config.getQQAppId(), this);
        mTencent.shareToQQ(DXYQQShareActivity.this, params, shareListener);
    }

    private void shareToQZone(Bundle params) {
        Tencent mTencent = Tencent.createInstance(ShareSdk.config.getQQAppId(), this);
        mTencent.shareToQzone(DXYQQShareActivity.this, params, shareListener);
    }

    private void shareToQZoneWithAction(Bundle params) {
        Tencent mTencent = Tencent.createInstance(ShareSdk.config.getQQAppId(), this);
        mTencent.publishToQzone(DXYQQShareActivity.this, params, shareListener);
    }

    /**
     * Covers failures found before any Tencent call, such as a QQ text share or an image that
     * could not be produced. It finishes even when no listener is set, so the activity does not
     * stay open.
     */
    private void showShareError(boolean qzone, String message) {
        if (ShareSdk.listener != null) {
            ShareChannel channel = qzone ? ShareChannel.QZONE : ShareChannel.QQ;
            ShareError error = new ShareError(message);
            ShareSdk.listener.onError(channel, error);
        }
        finish();
    }
}
