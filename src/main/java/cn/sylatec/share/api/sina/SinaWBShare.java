/*
 * Starts a Weibo share by launching SinaActivity with the params in the intent. The sending and
 * the result handling happen in that activity, which reports through its static listener.
 */
package cn.sylatec.share.api.sina;

import android.app.Activity;
import android.content.Intent;

import cn.sylatec.share.Platform;
import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.share.api.IShare;
import cn.sylatec.share.api.ShareAPI;
import cn.sylatec.share.api.ShareParams;
import cn.sylatec.share.callback.DefaultDxyShareLintener;
import cn.sylatec.share.entity.Error;
import cn.sylatec.share.utils.CommentUtils;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

public class SinaWBShare implements IShare {
    private DxyShareListener mListener = new DefaultDxyShareLintener();
    private ShareParams mParams;
    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * The constructor casts ShareAPI's context to Activity, so initData must be given an Activity.
     */
    private Activity mContext;

    public SinaWBShare(ShareParams params) {
        this.mParams = params;
        mWeiboShareAPI = ShareAPI.newInstance().getWeiboShareAPI();
        mContext = (Activity) ShareAPI.newInstance().getContext();
    }

    @Override
    public boolean checkArgs() {
        return false;
    }

    @Override
    public void setDxyShareListener(DxyShareListener listener) {
        if (listener != null) {
            mListener = listener;
            // Results arrive in SinaActivity, so the listener is also stored in its static field;
            // without a call here, it keeps its default listener.
            SinaActivity.setListener(mListener);
        }
    }

    @Override
    public void share() {
        // No network is reported as error code 4 before any activity starts.
        if (!CommentUtils.isNetwork()) {
            Error error = new Error(4, "无网络", "");
            mListener.onError(Platform.SINAWEIBO, error);
        } else {
            Intent intent = new Intent(mContext, SinaActivity.class);
            // With SINGLE_TOP, a SinaActivity already on top receives this intent in onNewIntent,
            // which only passes it to the Weibo response handler and starts no new share.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("WB_PARAMS", mParams);
            if (mContext != null) {
                mContext.startActivity(intent);
            }
        }
    }
}
