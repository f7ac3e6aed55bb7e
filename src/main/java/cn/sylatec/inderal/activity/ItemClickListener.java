package cn.sylatec.inderal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped question of the list on the question screen, with the list's type and
 * category.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final QuestionListActivity activity;

	ItemClickListener(QuestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", activity.type);
		bundle.putInt("position", position);
		bundle.putString("cateNo", activity.cateNo);
		activity.openActivity(QuestionInfoActivity.class, bundle);
	}
}
