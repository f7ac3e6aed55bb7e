/*
 * Volley success listener used by newJsonRequest. It applies the same failure test and error
 * parsing as CallbackResponseListener and reports through the ApiCallback.
 */
package cn.sylatec.sso.v2.request2;

import cn.sylatec.sso.v2.ApiException;

import com.android.volley.Response;

import org.json.JSONObject;

class LoginResponseListener implements Response.Listener {

    final ApiRequestFactory apiFactory;
    final String url;
    final ApiCallback callback;

    LoginResponseListener(ApiRequestFactory apiFactory, String url, ApiCallback callback) {
        this.apiFactory = apiFactory;
        this.url = url;
        this.callback = callback;
    }


    public void handleResponse(JSONObject response) {
        if (apiFactory.isFailureResponse(url, response)) {
            ApiException error;
            // Only cellphone registration nests its errors under error.errors, which
            // parseErrorResponse reads; other URLs use the flat parser.
            if (url.contains("/register/forapp/cellphone")) {
                error = apiFactory.parseErrorResponse(response);
            } else {
                error = apiFactory.parseErrorObject(response);
            }

            callback.onError(error);
        } else {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a JSONObject; any other type throws ClassCastException here.
        handleResponse((JSONObject) response);
    }
}
