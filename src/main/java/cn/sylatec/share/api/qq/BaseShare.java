/*
 * Holds the sharing logic common to QQ and QZone. It builds Tencent SDK request bundles from the
 * share params and posts the SDK call to the main thread, and localListener turns the SDK results
 * into DxyShareListener callbacks. Subclasses call this constructor, which takes the Tencent
 * client and the context from ShareAPI, and then set mParams and isQZone. Every share method reads
 * these two fields to choose the target and the platform it reports. Unsupported cases report an
 * Error with code 1 at once instead of calling the SDK.
 */
package cn.sylatec.share.api.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.share.Platform;
import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.share.api.IShare;
import cn.sylatec.share.api.ShareAPI;
import cn.sylatec.share.api.ShareParams;
import cn.sylatec.share.callback.DefaultDxyShareLintener;
import cn.sylatec.share.entity.Error;
import cn.sylatec.share.utils.ThreadManager;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public abstract class BaseShare implements IShare {

    private static final String TAG = "QQ.BaseShare";
    protected ShareParams mParams;
    protected Tencent mTencent;
    /**
     * Cast to Activity when the SDK is called, so ShareAPI must have been initialised with an
     * Activity context.
     */
    protected Context mContext;
    protected DxyShareListener mListener = new DefaultDxyShareLintener();
    protected boolean isQZone;
    /**
     * Holds the last error built here; only shareImage and shareText write it.
     */
    private Error mError;

    public BaseShare() {
        mTencent = ShareAPI.newInstance().getTencent();
        mContext = ShareAPI.newInstance().getContext();
    }

    @Override
    public void setDxyShareListener(DxyShareListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    /**
     * Passed to every shareToQQ and shareToQzone call; the Tencent UiError fields are copied into
     * an Error as code, message and detail.
     */
    protected IUiListener localListener = new IUiListener() {

        // isQZone 由子类构造函数设置，晚于本监听创建，因此在回调时再取平台
        private Platform platform() {
            return isQZone ? Platform.QZONE : Platform.QQ;
        }

        @Override
        public void onCancel() {
            mListener.onCancel(platform());
        }

        @Override
        public void onComplete(Object arg0) {
            mListener.onComplete(platform());
        }

        @Override
        public void onError(UiError error) {
            Error e = new Error(error.errorCode, error.errorMessage, error.errorDetail);
            mListener.onError(platform(), e);
        }
    };

    /**
     * 分享文本，链接，音频，视频 到QQ
     */
    private void doShareToQQ(final Bundle params) {

        // The SDK call is posted to the main looper, so share may be called from any thread. If
        // the config had no QQ entry, the Tencent client is null, the posted task does nothing and
        // no callback fires.
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {

                if (null != mTencent) {
                    mTencent.shareToQQ((Activity) mContext, params, localListener);
                }
            }
        });
    }

    /**
     * 分享文本，链接，音频，视频到QQ空间
     */
    private void doShareToQzone(final Bundle params) {

        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {

                if (mTencent != null) {
                    mTencent.shareToQzone((Activity) mContext, params, localListener);
                }
            }
        });
    }


    /**
     * 分享本地图片到QQ
     */
    protected void shareImage() {
        //qq空间不支持网络图片
        if (TextUtils.isEmpty(mParams.getImagePath()) || isQZone) {
            // QZone always takes this branch. QQ takes it only when there is no local image path,
            // so an imageUrl on its own is never shared as an image.
            mError = new Error(1, isQZone ? "QQ空间暂不支持网络图片分享" : "QQ暂不支持网络图片分享", "");
            mListener.onError(isQZone ? Platform.QZONE : Platform.QQ, mError);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", mParams.getImagePath());
            doShareToQQ(bundle);
        }
    }

    /**
     * 分享音乐
     */
    protected void shareMusic() {

    }

    /**
     * 分享纯文本(QQ空间无法分享纯文本)
     */
    protected void shareText() {
        if (isQZone) {
            mError = new Error(1, "QQ空间暂不支持纯文本分享", "");
            mListener.onError(Platform.QZONE, mError);
        } else {
            mError = new Error(1, "QQ暂不支持纯文本分享", "");
            mListener.onError(Platform.QQ, mError);
        }
    }

    /**
     * 分享链接
     */
    protected void shareURL() {
        // Title and URL are both required; if either is empty, nothing is sent and no listener
        // method is called.
        if (TextUtils.isEmpty(mParams.getTitle()) ||
                TextUtils.isEmpty(mParams.getUrl())) {

        } else {
            Bundle params = new Bundle();
            if (isQZone) { //分享到qq空间
                params.putInt("req_type", 1);
                params.putString("title", mParams.getTitle());
                params.putString("summary", mParams.getText());
                params.putString("targetUrl", mParams.getUrl());
                // QZone takes a list of image addresses, with imageUrl preferred over imagePath;
                // with neither, the list is sent empty. For example, an empty imageUrl and an
                // imagePath of a.jpg give the list [a.jpg].
                ArrayList<String> imageUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(mParams.getImageUrl())) {
                    imageUrls.add(mParams.getImageUrl());
                } else if (!TextUtils.isEmpty(mParams.getImagePath())) {
                    imageUrls.add(mParams.getImagePath());
                }
                params.putStringArrayList("imageUrl", imageUrls);
                doShareToQzone(params);
            } else {  //分享到qq
                params.putInt("req_type", 1);
                params.putString("title", mParams.getTitle());
                params.putString("summary", mParams.getText());
                params.putString("targetUrl", mParams.getUrl());
                // QQ link shares also carry the app name, which is read through ShareAPI and so
                // needs its context.
                params.putString("appName", ShareAPI.newInstance().getAppName());
                // QQ takes a single image string with the same order of preference: imageUrl
                // first, then imagePath; with neither, the key is left out.
                if (!TextUtils.isEmpty(mParams.getImageUrl())) {
                    params.putString("imageUrl", mParams.getImageUrl());
                } else if (!TextUtils.isEmpty(mParams.getImagePath())) {
                    params.putString("imageUrl", mParams.getImagePath());
                }
                doShareToQQ(params);
            }
        }
    }

    /**
     * 分享视频
     */
    protected void shareVideo() {

    }
}
