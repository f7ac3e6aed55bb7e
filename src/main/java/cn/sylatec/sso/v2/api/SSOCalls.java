package cn.sylatec.sso.v2.api;

import android.content.Context;

import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSORegBean;

import retrofit2.Call;

/**
 * The registration calls of SSORegActivity and SSORegSubmitActivity.
 */
public class SSOCalls {

    /**
     * Answers with the key that proves the phone was verified, in message.
     */
    public static Call<SSOBaseBean> verifyPhoneCode(Context context, String phone, String code, String key) {
        return SSOApi.getSsoApi(context, null, null).verifyPhoneCode(phone, code, key);
    }

    public static Call<SSORegBean> registerByPhone(Context context, String phone, String key, String password) {
        return SSOApi.getSsoApi(context, null, null).registerByPhone(phone, key, password);
    }
}
