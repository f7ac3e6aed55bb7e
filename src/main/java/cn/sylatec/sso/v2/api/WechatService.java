package cn.sylatec.sso.v2.api;

import cn.sylatec.sso.v2.model.WechatOauthBean;
import cn.sylatec.sso.v2.model.WechatUserInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat's own OAuth calls: the code WeChat hands back is exchanged for an access token, which
 * reads the WeChat user's profile.
 */
public interface WechatService {

    @GET("sns/oauth2/access_token?grant_type=authorization_code")
    Call<WechatOauthBean> requestAccessToken(@Query("appid") String appId, @Query("secret") String secret,
                                             @Query("code") String code);

    @GET("sns/userinfo")
    Call<WechatUserInfoBean> getUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);
}
