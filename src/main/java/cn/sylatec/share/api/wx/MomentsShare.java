/*
 * Shares to WeChat Moments: the constructor stores the params and sets isMoments to true, so
 * BaseShare sends with the timeline scene, and share() checks that WeChat is installed before
 * dispatching on the params type.
 */
package cn.sylatec.share.api.wx;

import cn.sylatec.share.Platform;
import cn.sylatec.share.R;
import cn.sylatec.share.api.ShareAPI;
import cn.sylatec.share.api.ShareParams;
import cn.sylatec.share.entity.Error;

/**
 * 微信朋友圈分享类
 */

public class MomentsShare extends BaseShare {

    public MomentsShare(ShareParams params) {
        mParams = params;
        isMoments = true;
    }

    @Override
    public boolean checkArgs() {
        return false;
    }

    @Override
    public void share() {
        // If WeChat is missing, error code 2 with the wechat_not_install string is reported and
        // nothing is sent.
        if (!mApi.isWXAppInstalled()) {
            Error e = new Error(2,
                    ShareAPI.newInstance().getContext().getString(R.string.wechat_not_install), "");
            mListener.onError(Platform.WECHAT, e);
        } else {
            // Types 1 to 5 select text, image, link, music and video; any other type does nothing.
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
    }

}
