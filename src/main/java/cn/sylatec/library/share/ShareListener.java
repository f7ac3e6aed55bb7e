/*
 * Receives the outcome of a share, along with the channel it was sent to.
 */
package cn.sylatec.library.share;

import cn.sylatec.library.share.error.ShareError;

/**
 * 分享结果回调
 */
public interface ShareListener {

    void onSuccess(ShareChannel channel);

    void onError(ShareChannel channel, ShareError error);

    void onCancel(ShareChannel channel);
}
