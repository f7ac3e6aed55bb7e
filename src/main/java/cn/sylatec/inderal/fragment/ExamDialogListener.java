/*
 * "Continue" button of ExerciseFragment's dialog for an exam already in progress. It opens
 * ExamInfoListActivity with type 3 and the fragment's current exam, and leaves the stored records
 * untouched.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.ExamInfoListActivity;

class ExamDialogListener implements DialogInterface.OnClickListener {

	final ExerciseFragment fragment;
	
	ExamDialogListener(ExerciseFragment exerciseFragment) {
		fragment = exerciseFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        // The exam is read at click time, so it is whatever ExamLoadCallback last stored on the
        // fragment.
        bundle.putSerializable("exam", fragment.exam);
		((BaseActivity) fragment.getActivity()).openActivity(ExamInfoListActivity.class, bundle);
	}
	
}
