/*
 * Turns a server JSON response into level records and hands them to MedalManager to apply as
 * server medals.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.activation.model.LevelRecord;
import cn.sylatec.inderal.service.MedalManager;
import cn.sylatec.sso.util.SsoException;

import com.android.volley.Response;

import org.json.JSONObject;

class DataResponseListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    DataResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            MedalManager.applyServerMedals(LevelRecord.parseLevelRecords(jsonObject));
        } catch (SsoException e) {
            e.printStackTrace();
        }
    }
}
