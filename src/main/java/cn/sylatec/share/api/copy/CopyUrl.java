/*
 * Copies the share URL to the system clipboard and reports the outcome to the listener under
 * Platform.COPYURL.
 */
package cn.sylatec.share.api.copy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.sylatec.share.Platform;
import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.share.api.IShare;
import cn.sylatec.share.api.ShareAPI;
import cn.sylatec.share.api.ShareParams;
import cn.sylatec.share.callback.DefaultDxyShareLintener;

public class CopyUrl implements IShare {

    private ShareParams mParams;
    /**
     * This default is used until a non-null listener is set; setDxyShareListener ignores null.
     */
    private DxyShareListener mListener = new DefaultDxyShareLintener();

    public CopyUrl(ShareParams params) {
        this.mParams = params;
    }

    @Override
    public boolean checkArgs() {
        return false;
    }

    @Override
    public void setDxyShareListener(DxyShareListener listener) {
        if(listener != null){
            mListener = listener;
        }
    }

    @Override
    public void share() {
        try {
            // The context comes from ShareAPI, so initData must have run first; a null context
            // throws here and the share ends in onError.
            ClipboardManager cmb = (ClipboardManager) ShareAPI.newInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("分享的链接", mParams.getUrl());
            cmb.setPrimaryClip(clip);
            mListener.onComplete(Platform.COPYURL);
        }catch (Exception e){
            // Any exception is reported with a null Error, so listeners must accept a null second
            // argument.
            mListener.onError(Platform.COPYURL,null);
        }
    }
}
