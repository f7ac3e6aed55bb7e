package cn.sylatec.library.share.impl;

import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareListener;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.share.Platform;
import cn.sylatec.share.callback.DefaultDxyShareLintener;
import cn.sylatec.share.entity.Error;

/**
 * 默认回调类,提示分享结果: the toasts of DefaultDxyShareLintener, taken through ShareListener.
 * Each channel has the platform of the same name.
 */
public class DefaultShareCallback extends DefaultDxyShareLintener implements ShareListener {

    @Override
    public void onSuccess(ShareChannel channel) {
        onComplete(Platform.valueOf(channel.name()));
    }

    @Override
    public void onError(ShareChannel channel, ShareError error) {
        // Only the message is shown, so the code and the detail are left empty.
        onError(Platform.valueOf(channel.name()), new Error(0, error.message, ""));
    }

    @Override
    public void onCancel(ShareChannel channel) {
        onCancel(Platform.valueOf(channel.name()));
    }
}
