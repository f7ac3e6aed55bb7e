/*
 * Shares to QZone with the same dispatch as the QQ sharer. It sets isQZone to true, which makes
 * BaseShare reject text and image shares and send links through shareToQzone.
 */
package cn.sylatec.share.api.qq;

import cn.sylatec.share.api.ShareParams;

public class QZoneShare extends BaseShare{

    public QZoneShare(ShareParams params){
        super();
        this.mParams = params;
        isQZone = true;
    }

    @Override
    public boolean checkArgs() {
        return false;
    }

    @Override
    public void share() {
        // Any type outside 1 to 5 falls to default, and no callback fires.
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
