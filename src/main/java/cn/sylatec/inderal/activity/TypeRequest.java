/*
 * An API request that adds type set to 1 to the common parameters from AppUtils. It holds no
 * per-request values, and MainActivity supplies the method, URL and listeners.
 */
package cn.sylatec.inderal.activity;

import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

import cn.sylatec.network.request.ApiRequest;
import cn.sylatec.inderal.http.AppUtils;

class TypeRequest extends ApiRequest {
    final MainActivity activity;

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = AppUtils.buildCommonParamMap();
        params.put("type", "1");
        return params;
    }


    TypeRequest(MainActivity activity, int method, String url, Response.Listener<JSONObject> reqSuccessListener,
                final Response.ErrorListener errorListener) {
        super(method, url, reqSuccessListener, errorListener);
        this.activity = activity;
    }
}
