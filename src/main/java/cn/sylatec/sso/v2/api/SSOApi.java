/*
 * Builds Retrofit services for the sign-in and WeChat hosts. getSsoApi wraps a new OkHttp client
 * whose interceptor stamps the given headers and form entries onto each outgoing request, while
 * getWechatApi uses a plain client. Both go through build, which adds Gson conversion and the
 * RxJava call adapter, so service methods may return either Call or Observable.
 */
package cn.sylatec.sso.v2.api;

import android.content.Context;

import cn.sylatec.inderal.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the sign-in screens. The sign-in service's address is the string
 * sso_api_base_url, WeChat's OAuth service's the string sso_wechat_api_url.
 */
public class SSOApi {

    /**
     * Every entry of headers and of form goes on each request of the service as a header.
     */
    public static SSOService getSsoApi(Context context, Map<String, String> headers, Map<String, String> form) {
        // headers are copied first and form second, so a key present in both goes out with the
        // form's value.
        final Map<String, String> all = new HashMap<>();
        if (headers != null) {
            all.putAll(headers);
        }
        if (form != null) {
            all.putAll(form);
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                for (Map.Entry<String, String> e : all.entrySet()) {
                    // Entries whose value is null are not sent at all.
                    if (e.getValue() != null) {
                        builder.header(e.getKey(), e.getValue());
                    }
                }
                return chain.proceed(builder.build());
            }
        }).build();
        // Each call builds a new client and Retrofit instance, so the header set is fixed per
        // service object.
        return build(context.getString(R.string.sso_api_base_url), client).create(SSOService.class);
    }

    public static WechatService getWechatApi(Context context) {
        return build(context.getString(R.string.sso_wechat_api_url), new OkHttpClient()).create(WechatService.class);
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        // The RxJava adapter is what lets SSOService.checkUplinkSms return an Observable.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
