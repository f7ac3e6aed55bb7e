package cn.sylatec.share.api;

import cn.sylatec.share.Platform;
import cn.sylatec.share.entity.Error;

/**
 * 分享回调接口
 */
public interface DxyShareListener {
    /**
     * 分享成功回调
     *
     * @param platform 平台
     */
    void onComplete(Platform platform);

    /**
     * 错误回调
     *
     * @param platform 平台
     * @param error    错误信息
     */
    void onError(Platform platform, Error error);

    /**
     * 取消分享回调
     *
     * @param platform 平台
     */
    void onCancel(Platform platform);
}
