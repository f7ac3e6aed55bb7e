package cn.sylatec.sso.v2.account;

import cn.sylatec.sso.v2.request2.ApiCallback;

/**
 * 登录／注册／忘记密码 api请求
 */
public interface AccountRequests {

    /**
     * 登录
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void login(ApiCallback callback, String... params);

    /**
     * 邮箱注册
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void registerByEmail(ApiCallback callback, String... params);

    /**
     * 获取注册验证码
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void sendRegisterCode(ApiCallback callback, String... params);

    /**
     * 检查注册验证码
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void checkRegisterCode(ApiCallback callback, String... params);

    /**
     * 手机注册
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void registerByPhone(ApiCallback callback, String... params);

    /**
     * 发送重置密码邮件
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void sendPasswordResetEmail(ApiCallback callback, String... params);

    /**
     * 获取重置密码验证码
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void sendRetrieveCode(ApiCallback callback, String... params);

    /**
     * 检查重置密码验证码
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void checkRetrieveCode(ApiCallback callback, String... params);

    /**
     * 手机重置密码
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void resetPasswordByPhone(ApiCallback callback, String... params);

    /**
     * 获取上行短信验证码
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void sendUplinkCode(ApiCallback callback, String... params);

    /**
     * 检查上行短信是否已收到
     *
     * @param callback 回调
     * @param params   请求参数
     */
    void checkUplinkReceived(ApiCallback callback, String... params);
}
