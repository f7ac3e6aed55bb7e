/*
 * ApiRequest that carries a parameter map, which getParams hands to Volley for form-encoding into
 * the request body.
 */
package cn.sylatec.sso.v2.request2;

import cn.sylatec.network.request.ApiRequest;

import com.android.volley.Response;

import java.util.Map;

class FormParamsRequest extends ApiRequest {
    final ApiRequestFactory apiFactory;
    final Map params;

    FormParamsRequest(ApiRequestFactory apiFactory, int method, String url, Response.Listener listener,
                      Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.apiFactory = apiFactory;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns the stored map reference, so entries the caller adds after construction are sent
        // too.
        return params;
    }
}
