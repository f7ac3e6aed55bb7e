/*
 * Declares the sign-in service's endpoints as Retrofit form posts, relative to the base URL that
 * SSOApi.getSsoApi gives them; each @Field becomes one form parameter. The calls cover sign-in,
 * phone registration, uplink SMS, password reset, phone completion, WeChat OAuth and doctor-app
 * users. Some answers feed later calls: verifySms's token goes into resetPassword, and an
 * SSOUserBean's tempToken goes into completePhone.
 */
package cn.sylatec.sso.v2.api;

import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSOCompleteBean;
import cn.sylatec.sso.v2.model.SSODoctorData;
import cn.sylatec.sso.v2.model.SSORegBean;
import cn.sylatec.sso.v2.model.SSOSmsBean;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.model.SSOWechatCheckBean;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The sign-in service's calls used by the SSO*Activity screens.
 */
public interface SSOService {

    /**
     * Generic form post to a caller-chosen path, used by SendCodeRequest; the raw body comes back
     * unparsed so the caller can read it as any type.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String path, @FieldMap Map<String, String> form);

    /**
     * The account goes as u and the password as p; u may be a name, e-mail or phone, as
     * LoginFragment sends it.
     */
    @FormUrlEncoded
    @POST("api/app/login")
    Call<SSOUserBean> login(@Field("u") String account, @Field("p") String password,
                            @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("api/reg2/phone/s2")
    Call<SSOBaseBean> verifyPhoneCode(@Field("phone") String phone, @Field("code") String code,
                                      @Field("key") String key);

    @FormUrlEncoded
    @POST("api/reg2/phone/submit")
    Call<SSORegBean> registerByPhone(@Field("phone") String phone, @Field("key") String key,
                                     @Field("password") String password);

    @FormUrlEncoded
    @POST("api/reg/usms")
    Call<SSOBaseBean> getUplinkNumber(@Field("phone") String phone);

    /**
     * The only call that returns an Observable, which the RxJava adapter in SSOApi supports; it
     * asks whether the uplink SMS for mobile has arrived.
     */
    @FormUrlEncoded
    @POST("api/sms/isReceivedCode")
    Observable<SSOBaseBean> checkUplinkSms(@Field("mobile") String phone);

    /**
     * The token in its SSOSmsBean answer is what resetPassword sends as token.
     */
    @FormUrlEncoded
    @POST("api/getpasswd/sms")
    Call<SSOSmsBean> verifySms(@Field("username") String username, @Field("code") String code,
                               @Field("deviceId") String deviceId);

    /**
     * Sends the new password twice, as passwd and repasswd.
     */
    @FormUrlEncoded
    @POST("api/getpasswd/newpwd")
    Call<SSOBaseBean> resetPassword(@Field("username") String username, @Field("token") String token,
                                    @Field("key") String key, @Field("passwd") String password,
                                    @Field("repasswd") String repassword, @Field("deviceId") String deviceId);

    /**
     * tempToken is the one an SSOUserBean carries when the account still needs a phone number.
     */
    @FormUrlEncoded
    @POST("api/complete/phone/s2")
    Call<SSOCompleteBean> completePhone(@Field("phone") String phone, @Field("code") String code,
                                        @Field("username") String username, @Field("tempToken") String tempToken);

    @FormUrlEncoded
    @POST("api/oauth2/validateAt")
    Call<SSOWechatCheckBean> checkWechatUser(@Field("accessToken") String accessToken, @Field("openId") String openId,
                                             @Field("ip") String ip, @Field("device") String device);

    @FormUrlEncoded
    @POST("api/oauth2/login")
    Call<SSOUserBean> loginWithWechat(@Field("accessToken") String accessToken, @Field("openId") String openId,
                                      @Field("ip") String ip, @Field("device") String device);

    /**
     * token is the sign-in token of the account to bind to; BindInfoFragment also sends
     * accessToken and openId as HTTP headers on this call.
     */
    @FormUrlEncoded
    @POST("api/oauth2/bind")
    Call<SSOBaseBean> bindWechat(@Field("token") String token, @Field("accessToken") String accessToken,
                                 @Field("openId") String openId, @Field("ip") String ip, @Field("device") String device);

    @FormUrlEncoded
    @POST("api/doctor/fetch")
    Call<SSODoctorData> fetchDoctor(@Field("appKey") String appKey, @Field("appId") String appId,
                                    @Field("deviceId") String deviceId);

    /**
     * verifyDoctor and saveDoctor take the same fields, the ones SSODoctorUserBean keeps to
     * identify a sign-in.
     */
    @FormUrlEncoded
    @POST("api/doctor/verify")
    Call<SSODoctorData> verifyDoctor(@Field("unique_id") String uniqueId, @Field("timestamp") String timestamp,
                                     @Field("auth_type") String authType, @Field("secret") String secret,
                                     @Field("deviceId") String deviceId, @Field("appId") String appId);

    @FormUrlEncoded
    @POST("api/doctor/save")
    Call<SSODoctorData> saveDoctor(@Field("unique_id") String uniqueId, @Field("timestamp") String timestamp,
                                   @Field("auth_type") String authType, @Field("secret") String secret,
                                   @Field("deviceId") String deviceId, @Field("appId") String appId);
}
