/*
 * Holds platform keys set through chained setters. Every field starts as an empty string, so a
 * getter returns a string, never null, for a key that was never set.
 */
package cn.sylatec.library.share.config;

/**
 * 各分享平台的 key
 */
public class ShareConfigBuilder {

    private String qqAppId = "";
    private String weixinAppId = "";
    private String weixinAppSecret = "";
    private String weiboAppKey = "";
    private String weiboRedirectUrl = "";
    private String weiboScope = "";

    /**
     * Each setter returns this, as in new ShareConfigBuilder().setQqAppId(id).setWeiboAppKey(key).
     */
    public ShareConfigBuilder setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
        return this;
    }

    public ShareConfigBuilder setWeixinAppId(String weixinAppId) {
        this.weixinAppId = weixinAppId;
        return this;
    }

    public ShareConfigBuilder setWeixinAppSecret(String weixinAppSecret) {
        this.weixinAppSecret = weixinAppSecret;
        return this;
    }

    public ShareConfigBuilder setWeiboAppKey(String weiboAppKey) {
        this.weiboAppKey = weiboAppKey;
        return this;
    }

    public ShareConfigBuilder setWeiboRedirectUrl(String weiboRedirectUrl) {
        this.weiboRedirectUrl = weiboRedirectUrl;
        return this;
    }

    public ShareConfigBuilder setWeiboScope(String weiboScope) {
        this.weiboScope = weiboScope;
        return this;
    }

    public String getQQAppId() {
        return qqAppId;
    }

    /**
     * The Sina getters return the weibo fields stored by setWeiboAppKey, setWeiboRedirectUrl and
     * setWeiboScope.
     */
    public String getSinaAppKey() {
        return weiboAppKey;
    }

    public String getSinaRedirectUrl() {
        return weiboRedirectUrl;
    }

    public String getSinaScope() {
        return weiboScope;
    }
}
