/*
 * An API request that sends a code, a level and a time on top of the common parameters from
 * AppUtils. All three are strings fixed at construction, and MainActivity supplies the method, URL
 * and listeners.
 */
package cn.sylatec.inderal.activity;

import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

import cn.sylatec.network.request.ApiRequest;
import cn.sylatec.inderal.http.AppUtils;

class SaveRequest extends ApiRequest {
    final MainActivity activity;

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = AppUtils.buildCommonParamMap();
        // The values are sent exactly as given; any conversion of level and time to strings is
        // done by the caller.
        params.put("code", codeValue);
        params.put("level", levelValue);
        params.put("time", timeValue);
        return params;
    }

    final String codeValue;
    final String levelValue;
    final String timeValue;

    SaveRequest(MainActivity activity, int method, String url, Response.Listener<JSONObject> reqSuccessListener,
                final Response.ErrorListener errorListener, String codeValue, String levelValue, String timeValue) {
        super(method, url, reqSuccessListener, errorListener);
        this.activity = activity;
        this.codeValue = codeValue;
        this.levelValue = levelValue;
        this.timeValue = timeValue;
    }
}
