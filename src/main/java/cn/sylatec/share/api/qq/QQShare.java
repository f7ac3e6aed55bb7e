/*
 * Shares to QQ friends. It sets isQZone to false after BaseShare has fetched the SDK client and
 * the context, then dispatches on the share type.
 */
package cn.sylatec.share.api.qq;

import cn.sylatec.share.api.ShareParams;

public class QQShare extends BaseShare{

    public QQShare(ShareParams params) {
        super();
        this.mParams = params;
        isQZone = false;
    }

    @Override
    public boolean checkArgs() {
        return false;
    }

    @Override
    public void share() {
        // Types 1 to 5 go to text, image, link, music and video; any other value does nothing.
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
            default:
                break;
        }
    }
}
