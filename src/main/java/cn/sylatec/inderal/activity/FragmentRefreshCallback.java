/*
 * Refreshes the exercise counts when a background task reports true and MainActivity is showing an
 * ExerciseFragment; any other fragment is left alone.
 */
package cn.sylatec.inderal.activity;

import cn.sylatec.inderal.fragment.ExerciseFragment;
import cn.sylatec.sso.task.TaskCallback;

class FragmentRefreshCallback implements TaskCallback {
    final MainActivity activity;

    FragmentRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        // A null result throws on unboxing before the fragment check is reached.
        if ((boolean) result && activity.currentFragment instanceof ExerciseFragment) {
            ((ExerciseFragment) activity.currentFragment).refreshCounts();
        }
    }
}
