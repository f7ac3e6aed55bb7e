/*
 * Connects a background task that loads assessment records to AchievementAssessActivity. onStart
 * shows a loading dialog; onResult dismisses it, stores the returned list on the activity and asks
 * the activity to redraw its results.
 */
package cn.sylatec.inderal.activity;

import java.util.List;

import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class AssessDataCallback implements TaskCallback {

    final AchievementAssessActivity activity;

    AssessDataCallback(AchievementAssessActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStart() {
        activity.progressDialog = CommonUtils.showLoadingDialog(activity.activity);
    }

    @Override
    public void onResult(Object o) {
        // The null check covers a result that arrives without onStart having stored a dialog.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Unchecked assignment. AchievementClickListener later casts assessItems to ArrayList, so the
        // task must deliver one, or null.
        activity.assessItems = (List<CodeRecord>) o;
        // refreshResults runs after the list is stored, so it reads the new records.
        activity.refreshResults();
    }
}
