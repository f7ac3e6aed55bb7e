package cn.sylatec.inderal.activity;

import com.android.volley.Response;

import org.json.JSONObject;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.sso.util.CommonUtils;

class JsonResponseListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    JsonResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The favourite adds and deletes were taken by the server, so they are no longer pending.
        if (CommonUtils.optBoolean(response, "success", false)) {
            MyApplication.settings.clear();
        }
    }
}
