/*
 * An API request for a sync: it adds load set to 2 and the last sync time stored in the app
 * database to the common parameters from AppUtils.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.http.AppUtils;

import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

import cn.sylatec.network.request.ApiRequest;

class SyncRequest extends ApiRequest {
    final MainActivity activity;

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = AppUtils.buildCommonParamMap();
        params.put("load", "2");
        // The timestamp is read when the parameters are built, not when the request is made, so it
        // reflects the latest stored value.
        params.put("timestamp", String.valueOf(MyApplication.database.getSyncRecordTime()));
        return params;
    }

    SyncRequest(MainActivity activity, int method, String url, Response.Listener<JSONObject> reqSuccessListener,
                final Response.ErrorListener errorListener) {
        super(method, url, reqSuccessListener, errorListener);
        this.activity = activity;
    }
}
