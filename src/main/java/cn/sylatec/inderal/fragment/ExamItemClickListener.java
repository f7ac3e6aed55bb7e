/*
 * When an exam row in ExamPrepFragment's list is tapped, opens ExamInfoListActivity for that exam,
 * but only if the hosting BaseActivity's checkLogin returns true.
 */
package cn.sylatec.inderal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.ExamInfoListActivity;

class ExamItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ExamPrepFragment fragment;
	
	ExamItemClickListener(ExamPrepFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes into the adapter that refreshList bound, so the item is a ParseState
		// taken from examList.
		ParseState state = (ParseState) fragment.adapter.getItem(position);
		if (((BaseActivity) fragment.getActivity()).checkLogin()) {
			Intent intent = new Intent(fragment.getActivity(), ExamInfoListActivity.class);
			// Three extras are passed: "special" is always true, "type" carries state.height, and
			// "exam" carries the whole ParseState.
			intent.putExtra("special", true);
			intent.putExtra("type", state.height);
			intent.putExtra("exam", state);
			fragment.getActivity().startActivity(intent);
		}
	}
}
