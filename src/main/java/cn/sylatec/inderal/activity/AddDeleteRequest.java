/*
 * Sends an add value and a delete value to the server as request parameters, on top of the common
 * parameter map from AppUtils; MainActivity supplies the method, URL and listeners.
 */
package cn.sylatec.inderal.activity;

import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

import cn.sylatec.network.request.ApiRequest;
import cn.sylatec.inderal.http.AppUtils;

class AddDeleteRequest extends ApiRequest {
    final MainActivity activity;

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = AppUtils.buildCommonParamMap();
        // Both values are stored at construction and only read here, so they can't change once the
        // request is built.
        params.put("add", addValue);
        params.put("delete", deleteValue);
        return params;
    }

    final String addValue;
    final String deleteValue;

    AddDeleteRequest(MainActivity activity, int method, String url, Response.Listener<JSONObject> reqSuccessListener,
                     Response.ErrorListener errorListener, String addValue, String deleteValue) {
        super(method, url, reqSuccessListener, errorListener);
        this.activity = activity;
        this.addValue = addValue;
        this.deleteValue = deleteValue;
    }
}
