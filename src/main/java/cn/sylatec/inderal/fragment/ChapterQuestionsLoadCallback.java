/*
 * Task callback for FavoriteFragment. onStart shows a loading dialog and stores it on the
 * fragment. onResult dismisses that dialog and opens QuestionInfoActivity with the returned list
 * under "questionList", type 1 and position 0.
 */
package cn.sylatec.inderal.fragment;

import android.os.Bundle;

import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.QuestionInfoActivity;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

import java.util.ArrayList;

class ChapterQuestionsLoadCallback implements TaskCallback {

	final FavoriteFragment fragment;
	
	ChapterQuestionsLoadCallback(FavoriteFragment favoriteFragment) {
		fragment = favoriteFragment;
	}

	@Override
	public void onStart() {
		fragment.progressDialog = CommonUtils.showLoadingDialog(fragment
    			.getActivity());
	}

	@Override
	public void onResult(Object obj) {
		// The null check covers a result that arrives without onStart having stored a dialog.
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		// The task result must be an ArrayList, which is Serializable and so fits putSerializable;
		// a null result is passed on unchanged.
		ArrayList questionList = (ArrayList) obj;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("position", 0);
        bundle.putSerializable("questionList", questionList);
		((BaseActivity) fragment.getActivity()).openActivity(QuestionInfoActivity.class, bundle);
	}
	
}
