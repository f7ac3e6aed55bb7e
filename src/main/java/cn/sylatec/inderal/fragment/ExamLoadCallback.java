/*
 * Task callback that loads the next exam for ExerciseFragment. It shows a loading dialog on start.
 * On result it dismisses the dialog, stores the result as the fragment's exam, and passes control
 * to startAction, which acts on that exam's offset.
 */
package cn.sylatec.inderal.fragment;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class ExamLoadCallback implements TaskCallback {

	final ExerciseFragment fragment;
	
	ExamLoadCallback(ExerciseFragment exerciseFragment) {
		fragment = exerciseFragment;
	}

	@Override
	public void onStart() {
		fragment.progressDialog = CommonUtils.showLoadingDialog(fragment
    			.getActivity());
	}

	@Override
	public void onResult(Object obj) {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		// The result must be a ParseState; a null result clears the fragment's exam and nothing
		// further happens.
		fragment.exam = (ParseState) obj;
    	if (fragment.exam != null) {
    		fragment.startAction();
    	}
	}
	
}
