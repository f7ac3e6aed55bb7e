/*
 * Saves the assessment category list from a background task to the app database, but only when the
 * list has at least one item. A null or empty result keeps the stored list.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

class ListCallback implements TaskCallback {
    final MainActivity activity;

    ListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        List<CodeRecord> list = (List<CodeRecord>) result;
        if (list != null && list.size() > 0) {
            MyApplication.database.setAssessCategoryList(list);
        }
    }
}
