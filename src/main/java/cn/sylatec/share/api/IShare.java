/*
 * Contract for each platform sharer: check parameters, accept a result listener, then start the
 * share.
 */
package cn.sylatec.share.api;

public interface IShare {

    /**
     * 检查参数
     */
    boolean checkArgs();

    /**
     * 设置分享的回调监听
     */
    void setDxyShareListener(DxyShareListener listener);

    /**
     * 分享
     */
    void share();
}
