/*
 * For a response whose success flag is true, clears the pending sync state and reloads
 * MainActivity's remote config. A missing flag counts as false, and nothing happens.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.sso.util.CommonUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class SuccessListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    SuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        boolean isSuccess = CommonUtils.optBoolean(response, "success", false);
        if (isSuccess) {
            MyApplication.syncManager.clear();
            activity.loadRemoteConfig();
        }
    }
}
