/*
 * Keeps one lazily created, process-wide instance that holds the app context and the Weibo, WeChat
 * and Tencent SDK clients built from the share config. initData must run before the getters are
 * useful. It loads the config, stores the context and creates a client only for each platform
 * whose entry is present, so the getter for an absent platform returns null. The share classes
 * fetch the context and the clients from here through newInstance().
 */
package cn.sylatec.share.api;

import android.content.Context;

import cn.sylatec.share.R;
import cn.sylatec.share.entity.Share;
import cn.sylatec.share.utils.Config;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class ShareAPI {
    private static final String TAG = "ShareAPI";
    private static ShareAPI mShareApi;
    /**
     * Static, so the context stored by initData is seen through every reference to the singleton.
     */
    private static Context mContext;

    //sina微博
    private Share mWeibo;
    private IWeiboShareAPI mWeiboShareAPI;

    //微信好友
    private IWXAPI mWXAPi;

    //qq好友 或qq空间
    private Tencent mTencent;

    private ShareAPI() {

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; the private
     * constructor leaves this as the only way to get it.
     */
    public static ShareAPI newInstance() {
        if (mShareApi == null) {
            mShareApi = new ShareAPI();
        }
        return mShareApi;
    }

    /**
     * Needs initData first, because it reads mContext, and a null mContext throws here.
     */
    public String getAppName() {
        return mContext.getString(R.string.app_name);
    }


    public Context getContext() {
        return mContext;
    }

    public Share getWeibo() {
        return mWeibo;
    }

    public IWXAPI getWXAPi() {
        return mWXAPi;
    }

    public IWeiboShareAPI getWeiboShareAPI() {
        return mWeiboShareAPI;
    }

    public Tencent getTencent() {
        return mTencent;
    }

    /**
     * The current time in milliseconds as a decimal string, so two calls within the same
     * millisecond return the same value.
     */
    public String getTransaction() {
        return String.valueOf(System.currentTimeMillis());
    }

    public void initData(Context context) {
        // Loads Config.mShareConfig before the lookups below read it.
        Config.initShareData(context);
        mContext = context;
        //新浪微博
        Share sinaWeiboInfo = (Share) Config.mShareConfig.get("SianWeibo");
        if (sinaWeiboInfo != null) {
            this.mWeibo = sinaWeiboInfo;
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, sinaWeiboInfo.getAppKey());
            mWeiboShareAPI.registerApp();
        }
        //微信
        Share wechatInfo = (Share) Config.mShareConfig.get("Wechat");
        if (wechatInfo != null) {
            mWXAPi = WXAPIFactory.createWXAPI(context, wechatInfo.getAppKey());
            mWXAPi.registerApp(wechatInfo.getAppKey());
        }
        Share qqInfo = (Share) Config.mShareConfig.get("QQ");
        // The Weibo and WeChat clients are rebuilt on every initData call, but the Tencent
        // instance is created only once and kept on later calls.
        if (qqInfo != null && mTencent == null) {
            mTencent = Tencent.createInstance(qqInfo.getAppKey(), context);
        }
    }

    /**
     * Needs the Weibo config entry; without it mWeiboShareAPI is null and this call throws.
     */
    public boolean isWeiboAppSupport() {
        return mWeiboShareAPI.isWeiboAppSupportAPI();
    }
}
