/*
 * Parses the server response into CodeRecord items and saves them to the app database as the
 * assessment category list.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.sso.util.SsoException;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONObject;

class ListResponseListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    ListResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            List<CodeRecord> allCourses = CodeRecord.parseCodeRecords(jsonObject);
            // An empty or null result leaves the stored list in place rather than wiping it.
            if (allCourses != null && allCourses.size() > 0) {
                MyApplication.database.setAssessCategoryList(allCourses);
            }
        } catch (SsoException e) {
            e.printStackTrace();
        }
    }
}
