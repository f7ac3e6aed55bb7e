package cn.sylatec.library.share;

import cn.sylatec.library.share.config.ShareConfigBuilder;

/**
 * 分享 SDK 入口：应用启动时 init 传入各平台的 key，分享页面从 config 读取；listener 接收分享结果
 */
public class ShareSdk {

    public static ShareConfigBuilder config;

    public static ShareListener listener;

    public static void init(ShareConfigBuilder builder) {
        config = builder;
    }
}
