/*
 * Sends a form through SSOService.post and parses the raw reply with Gson into the callback's type
 * argument, bypassing Retrofit's converter. Callbacks run only while fragmentManager is alive;
 * once it is destroyed the caller gets onCancel alone, without onFinish.
 */
package cn.sylatec.sso.v2.api.request;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.sylatec.sso.v2.api.ApiHelper;
import cn.sylatec.sso.v2.api.SSOApi;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts a form to the path the screen set with ApiHelper.init and reads the answer as the type
 * the callback is declared with.
 */
public class SendCodeRequest {

    private final FragmentManager fragmentManager;
    private final Context context;
    private final Map<String, String> data;

    public SendCodeRequest(FragmentManager fragmentManager, Context context, Map<String, String> data) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.data = data;
    }

    public <T> void execute(final ResponseCallback<T> callback) {
        // Reads T from the callback's class, so the callback must be a subclass that names its
        // type argument directly; for example, new ResponseCallback<SSOBaseBean>() {} yields
        // SSOBaseBean.
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Strips one leading slash, so "/api/x" becomes "api/x" and Retrofit resolves it against
        // the base URL's path rather than the host root; ApiHelper.init must have run first.
        String path = ApiHelper.getPath().replaceFirst("^/", "");
        SSOApi.getSsoApi(context, null, null).post(path, data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (fragmentManager.isDestroyed()) {
                    callback.onCancel();
                    return;
                }
                if (response.isSuccessful()) {
                    T body;
                    try {
                        body = new Gson().fromJson(response.body().string(), type);
                    } catch (IOException | RuntimeException e) {
                        callback.onFailure();
                        callback.onFinish();
                        return;
                    }
                    callback.onResponse(Response.success(body, response.raw()));
                } else {
                    // A non-2xx reply is passed on as an error response that carries the original
                    // error body, not as a failure.
                    callback.onResponse(Response.<T>error(response.errorBody(), response.raw()));
                }
                callback.onFinish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (fragmentManager.isDestroyed()) {
                    callback.onCancel();
                    return;
                }
                callback.onFailure();
                callback.onFinish();
            }
        });
    }
}
