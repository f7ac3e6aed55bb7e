/*
 * Enumerates the six targets that a share can be sent to.
 */
package cn.sylatec.share;

public enum Platform {
    SINAWEIBO,
    QQ,
    QZONE,
    WECHAT,
    WECHATMOMENT,
    COPYURL
}
