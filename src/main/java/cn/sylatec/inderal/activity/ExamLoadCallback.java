/*
 * Receives the outcome of the load tasks that ExamInfoListActivity starts. onStart shows a
 * progress dialog that cannot be cancelled. onResult dismisses it, caches the returned question
 * groups under exam.width, sets exam.start to their total item count, and sets up the grid,
 * buttons and progress. A null result shows a failure toast.
 */
package cn.sylatec.inderal.activity;

import android.app.ProgressDialog;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.adapter.PaperAdapter;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

import java.util.List;

class ExamLoadCallback implements TaskCallback {
	final ExamInfoListActivity activity;

	ExamLoadCallback(ExamInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog = ProgressDialog.show(activity.context, "", activity.getString(R.string.exam_random_loading_message));
		activity.progressDialog.setCancelable(false);
	}

	@Override
	public void onResult(Object result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		// An empty but non-null list changes nothing and shows no message; only a null result
		// shows the toast.
		if (result != null && ((List<StreamState>) result).size() > 0) {
			MyApplication.cache.put(activity.exam.width, (List<StreamState>) result);
			// start holds the number of question bodies, the total the question screen counts
			// answers against, as the fragments' load callbacks set it.
			int total = 0;
			// For example, groups holding 10, 15 and 25 items give a start of 50.
			for (StreamState state : (List<StreamState>) result) {
				total += state.items.size();
			}
			activity.exam.start = total;

			if (activity.questionAdapter == null) {
				activity.questionAdapter = new PaperAdapter(activity.context, MyApplication.cache.get(activity.exam.width));
				// The adapter is attached only when it is created here; an adapter that already
				// exists stays on the grid.
				activity.questionGrid.setAdapter(activity.questionAdapter);
			}

			if (activity.exam.offset == 2) {
				activity.questionAdapter.setCheckableItems(MyApplication.cache.get(activity.exam.width));
			} else {
				activity.questionAdapter.setItems(MyApplication.cache.get(activity.exam.width));
			}

			activity.questionGrid.setOnItemClickListener(activity.gridItemClickListener);
			activity.updateButtons(activity.exam.offset);
			// A finished exam skips the progress recount, because its summary comes from
			// showFinishedState.
			if (activity.exam.offset != 2) {
				activity.refreshProgress();
			}
		} else if (result == null) {
			CommonUtils.showShortToast(activity.context, "加载失败");
		}
	}
}
