/*
 * Handles taps on a child row of FavoriteFragment's expandable list. It reads the CodeRecord at
 * that group and child position from the fragment's favoriteAdapter, then opens
 * QuestionInfoActivity with type 1, position 0 and the record's name as "cateNo".
 */
package cn.sylatec.inderal.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.QuestionInfoActivity;

class ChapterChildClickListener implements ExpandableListView.OnChildClickListener {

	final FavoriteFragment fragment;
	
	ChapterChildClickListener(FavoriteFragment favoriteFragment) {
		fragment = favoriteFragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent,
			View v, int groupPosition, int childPosition, long id) {
		CodeRecord selectedRecord = (CodeRecord) fragment.favoriteAdapter.getChild(groupPosition, childPosition);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putInt("position", 0);
		bundle.putString("cateNo", selectedRecord.name);
		((BaseActivity) fragment.getActivity())
				.openActivity(QuestionInfoActivity.class, bundle);
		// Returning false leaves the click unconsumed by this listener.
		return false;
	}
	
}
