/*
 * Holds the channel name that UpdateChecker sends; empty until setChannel is called.
 */
package cn.sylatec.library.update;

/**
 * 检查更新用的渠道
 */
public class UpdateConfig {

    private static String channel = "";

    public static void setChannel(String channel) {
        UpdateConfig.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }
}
