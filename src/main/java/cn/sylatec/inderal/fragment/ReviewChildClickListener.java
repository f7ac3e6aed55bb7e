/*
 * Handles taps on a child row of ReviewFragment's wrong-answer tree. It reads the CodeRecord at
 * that group and child position from the fragment's adapter, then opens QuestionInfoActivity with
 * type 2, position 0 and the record's name as "cateNo".
 */
package cn.sylatec.inderal.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.QuestionInfoActivity;

class ReviewChildClickListener implements ExpandableListView.OnChildClickListener {

	final ReviewFragment fragment;
	
	ReviewChildClickListener(ReviewFragment reviewFragment) {
		fragment = reviewFragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent,
			View v, int groupPosition, int childPosition, long id) {
		CodeRecord selectedRecord = (CodeRecord) fragment.adapter.getChild(groupPosition, childPosition);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 2);
		bundle.putInt("position", 0);
		bundle.putString("cateNo", selectedRecord.name);
		((BaseActivity) fragment.getActivity())
				.openActivity(QuestionInfoActivity.class, bundle);
		// Returning false leaves the click unconsumed.
		return false;
	}
	
}
