/*
 * Converts share SDK callbacks into message codes for ShareActivity's handler: 1 for an error, 2
 * for a cancel and 3 for completion. The UI work then runs in ShareHandler rather than inside the
 * callback.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.share.Platform;
import cn.sylatec.share.api.DxyShareListener;

class ShareListener implements DxyShareListener {
    final ShareActivity activity;

    ShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform) {
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onComplete(Platform platform) {
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onError(Platform platform, cn.sylatec.share.entity.Error error) {
        activity.handler.sendEmptyMessage(1);
    }
}
