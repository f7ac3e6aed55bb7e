/*
 * Implements IShare with empty share and setDxyShareListener bodies, and a checkArgs that returns
 * false.
 */
package cn.sylatec.share.api.ynote;

import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.share.api.IShare;

/**
 * YNote分享类
 */

public class YNoteShare implements IShare {

    @Override
    public boolean checkArgs() {
        return false;
    }

    @Override
    public void share() {

    }

    @Override
    public void setDxyShareListener(DxyShareListener listener) {

    }
}
