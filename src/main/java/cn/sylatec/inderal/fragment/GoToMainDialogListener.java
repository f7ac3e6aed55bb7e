/*
 * Confirm button of ExerciseFragment's trial dialog, which always leads to main-screen page 5.
 * Inside MainActivity it switches the page directly. Elsewhere it stores 5 in
 * MainActivity.currentTab and opens MainActivity with no extras.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.MainActivity;

class GoToMainDialogListener implements DialogInterface.OnClickListener {

	final ExerciseFragment fragment;
	
	GoToMainDialogListener(ExerciseFragment exerciseFragment) {
		fragment = exerciseFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (fragment.getActivity() instanceof MainActivity) {
			
			((MainActivity)fragment.getActivity()).selectPage(5);
		} else {
			MainActivity.currentTab = 5;
			((BaseActivity) fragment.getActivity()).openActivity(MainActivity.class, null);
		}
	}
	
}
