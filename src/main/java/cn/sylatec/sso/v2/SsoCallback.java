package cn.sylatec.sso.v2;

/**
 * Each request ends in either onSuccess with the parsed response or onError.
 */
public interface SsoCallback {
  /**
   * 请求成功回调
   * @param data 响应内容
   */
  void onSuccess(SafeJsonObject data);

  /**
   * 请求失败回调
   */
  void onError(ApiException e);
}
