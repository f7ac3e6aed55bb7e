/*
 * Default share listener that shows a message through CommentUtils.showMessage for each outcome.
 * It uses the copy strings for Platform.COPYURL and the generic share strings for every other
 * platform.
 */
package cn.sylatec.share.callback;

import android.content.Context;

import cn.sylatec.share.Platform;
import cn.sylatec.share.R;
import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.share.api.ShareAPI;
import cn.sylatec.share.entity.Error;
import cn.sylatec.share.utils.CommentUtils;

/**
 * 默认回调类,提示分享结果
 */

public class DefaultDxyShareLintener implements DxyShareListener {

    /**
     * Read once from the ShareAPI singleton when the listener is constructed, not on each
     * callback.
     */
    private Context mContext = ShareAPI.newInstance().getContext();

    @Override
    public void onCancel(Platform platform) {

        switch (platform) {
            case COPYURL:
                CommentUtils.showMessage(mContext.getString(R.string.dxy_copy_cancel));
                break;
            default:
                CommentUtils.showMessage(mContext.getString(R.string.dxy_share_cancel));
                break;
        }


    }

    @Override
    public void onComplete(Platform platform) {
        switch (platform) {
            case COPYURL:
                CommentUtils.showMessage(mContext.getString(R.string.dxy_copy_success));
                break;
            default:
                CommentUtils.showMessage(mContext.getString(R.string.dxy_share_success));
                break;
        }
    }

    @Override
    public void onError(Platform platform, Error e) {
        switch (platform) {
            case COPYURL:
                CommentUtils.showMessage(mContext.getString(R.string.dxy_copy_failed));
                break;
            default:
                // For a failed share, the error text is appended after a space, giving the
                // share_failed string, a space, then e.errorMessage; a failed copy shows only its
                // fixed string.
                CommentUtils.showMessage(mContext.getString(R.string.dxy_share_failed) + " " + e.errorMessage);
                break;
        }

    }
}
