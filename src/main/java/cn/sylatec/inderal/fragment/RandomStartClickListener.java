/*
 * Random-start button on ExerciseFragment: logs the analytics event, then runs the fragment's
 * random-exercise flow.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class RandomStartClickListener implements View.OnClickListener {

	final ExerciseFragment fragment;
	
	RandomStartClickListener(ExerciseFragment exerciseFragment) {
		fragment = exerciseFragment;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(fragment.getActivity(), "event_random_start");
    	fragment.startRandomExercise();
	}
	
}
