/*
 * Handles a tap on a category row: it takes the row's CodeRecord from the activity's adapter and
 * stores its name as the activity's cateNo. Only when the activity's login check passes does it
 * log an analytics event and open the question list.
 */
package cn.sylatec.inderal.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.inderal.activation.model.CodeRecord;

import com.umeng.analytics.MobclickAgent;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryActivity activity;

	CategoryItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CodeRecord item = (CodeRecord) activity.categoryAdapter.getItem(position);

		// cateNo is set before the login check, so it keeps the tapped name even when checkLogin
		// returns false.
		activity.cateNo = item.name;

		if (activity.checkLogin()) {
			MobclickAgent.onEvent(activity.context, "event_category_start");
			activity.openQuestionList();
		}
	}
}
