/*
 * Names the platform a share went to, as passed to ShareListener.
 */
package cn.sylatec.library.share;

/**
 * 分享渠道
 */
public enum ShareChannel {
    SINAWEIBO,
    QQ,
    QZONE
}
