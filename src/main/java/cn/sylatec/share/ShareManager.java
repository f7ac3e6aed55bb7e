/*
 * Single entry point for sharing. init prepares the share API with a context. Each share call
 * builds a ShareDialogFragment from the params, passes on the stored Weibo share type, and shows
 * the dialog under the given tag.
 */
package cn.sylatec.share;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.share.api.ShareAPI;
import cn.sylatec.share.api.ShareParams;
import cn.sylatec.share.component.ShareDialogFragment;

public class ShareManager {

    private static ShareManager mManager;
    /**
     * Set by setShareType and passed to every dialog created afterward; it stays 0 until it is
     * set.
     */
    private int mSinaWBShareType; // 新浪微博分享类型

    private ShareManager() {
    }

    public static ShareManager getInstance() {

        if (mManager == null) {
            mManager = new ShareManager();
        }

        return mManager;
    }

    public void init(Context context) {
        ShareAPI.newInstance().initData(context);
    }


    public void setShareType(int type) {
        mSinaWBShareType = type;
    }

    public void share(FragmentManager fm, String tag, ShareParams params) {
        ShareDialogFragment dialog = ShareDialogFragment.getInstance(params);
        dialog.setSianWBShareType(mSinaWBShareType);
        dialog.show(fm, tag);
    }

    /**
     * Same as the three-argument form, but it also attaches the listener to the dialog before
     * showing it.
     */
    public void share(FragmentManager fm, String tag, ShareParams params, DxyShareListener listener) {
        ShareDialogFragment dialog = ShareDialogFragment.getInstance(params);
        dialog.setDXYListener(listener);
        dialog.setSianWBShareType(mSinaWBShareType);
        dialog.show(fm, tag);
    }


}
