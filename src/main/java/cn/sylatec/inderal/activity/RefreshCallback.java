/*
 * Reloads MainActivity's remote configuration when a background task reports true; false does
 * nothing, and a null result throws on unboxing.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.sso.task.TaskCallback;

class RefreshCallback implements TaskCallback {
    final MainActivity activity;

    RefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        if ((boolean) result) {
            activity.loadRemoteConfig();
        }
    }
}
