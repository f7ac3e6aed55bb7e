/*
 * Clears the app's stored settings when a background task reports true; onStart does nothing.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.sso.task.TaskCallback;

class DataUpdateCallback implements TaskCallback {
    final MainActivity activity;

    DataUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        // The result must be a non-null Boolean, because unboxing null throws.
        if ((boolean) result)
            MyApplication.settings.clear();
    }
}
