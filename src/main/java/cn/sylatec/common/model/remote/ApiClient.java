package cn.sylatec.common.model.remote;

import cn.sylatec.common.R;
import cn.sylatec.inderal.MyApplication;

import com.google.gson.JsonObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 应用接口的客户端，地址为字符串资源 api_client_base_url，请求在 io 线程执行
 */
public class ApiClient {

    private static ApiClient instance;

    private final ApiService service;

    interface ApiService {

        @FormUrlEncoded
        @POST("push/token")
        Observable<JsonObject> uploadPushToken(@Field("token") String token);
    }

    private ApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.appContext.getString(R.string.api_client_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 上传推送的 token
     */
    public Observable<JsonObject> uploadPushToken(String token) {
        return service.uploadPushToken(token);
    }
}
