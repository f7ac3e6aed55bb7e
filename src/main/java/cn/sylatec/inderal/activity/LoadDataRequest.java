/*
 * An API request that adds load set to 1 and the caller's data value to the common parameters from
 * AppUtils; MainActivity chooses the method, URL and listeners.
 */
package cn.sylatec.inderal.activity;

import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

import cn.sylatec.network.request.ApiRequest;
import cn.sylatec.inderal.http.AppUtils;

class LoadDataRequest extends ApiRequest {
    final MainActivity activity;

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = AppUtils.buildCommonParamMap();
        // Load 1 marks this kind of request; SyncRequest sends load 2 with a sync timestamp
        // instead.
        params.put("load", "1");
        params.put("data", dataValue);
        return params;
    }

    final String dataValue;

    LoadDataRequest(MainActivity activity, int method, String url, Response.Listener<JSONObject> reqSuccessListener,
                    Response.ErrorListener errorListener, String dataValue) {
        super(method, url, reqSuccessListener, errorListener);
        this.activity = activity;
        this.dataValue = dataValue;
    }
}
