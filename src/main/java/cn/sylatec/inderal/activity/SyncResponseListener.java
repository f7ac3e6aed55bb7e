/*
 * Applies a sync response. It stores the server's timestamp for the next SyncRequest and replaces
 * local question records with the parsed ones. It then refreshes the exercise counts if an
 * ExerciseFragment is showing.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.AppConfig;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.fragment.ExerciseFragment;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONObject;

class SyncResponseListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    SyncResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // The timestamp is saved before parsing, so it advances even when the records then fail to
        // parse.
        if (jsonObject.has("timestamp"))
            MyApplication.database.setSyncRecordTime(CommonUtils.optLongZero(jsonObject, "timestamp"));
        boolean newData = false;
        try {
            List result = activity.parseQuestionRecords(jsonObject);
            if (result.size() > 0) {
                RecordDatabase.getInstance(activity.context).replaceRecords(result, AppConfig.lockTag);
            }
            // Success is flagged even for an empty list: no rows are replaced, but the counts
            // still refresh.
            newData = true;
        } catch (SsoException e) {
        }
        // A parse failure leaves newData false, so the counts are not refreshed.
        if (newData && activity.currentFragment instanceof ExerciseFragment) {
            ((ExerciseFragment) activity.currentFragment).refreshCounts();
        }
    }
}
