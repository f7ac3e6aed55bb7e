/*
 * Receives EntityFetchTask's progress for ExamFragment.createExam. It shows a blocking progress
 * dialog on start. On a usable result it appends the new exam, updates both counters and refreshes
 * MainActivity's menu.
 */
package cn.sylatec.inderal.fragment;

import android.app.ProgressDialog;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class ExamTaskCallback implements TaskCallback {

    final ExamFragment examFragment;

    ExamTaskCallback(ExamFragment fragment) {
        examFragment = fragment;
    }

    @Override
    public void onStart() {
        // The dialog is not cancelable, so the screen stays blocked until onResult dismisses it.
        examFragment.progressDialog = ProgressDialog.show(examFragment.getActivity(), "", "");
        examFragment.progressDialog.setCancelable(false);
    }

    @Override
    public void onResult(Object result) {
        if (examFragment.progressDialog != null)
            examFragment.progressDialog.dismiss();

        ParseState state = (ParseState) result;
        // A null result or a width of 0 or less is treated as a failure: the dialog is closed and
        // the list stays unchanged.
        if (state != null && state.width > 0) {
            examFragment.exams.add(state);
            // setItems gets the same list that was just appended to, so the adapter picks up the
            // new row.
            examFragment.examAdapter.setItems(examFragment.exams);

            // Incremented directly rather than recounted. The next loadExams recomputes it from
            // offsets.
            examFragment.completedCount++;
            examFragment.totalCount = examFragment.exams.size();
            examFragment.completedCountView.setText(String.valueOf(examFragment.completedCount));
            examFragment.totalCountView.setText(String.valueOf(examFragment.totalCount));

            CommonUtils.showShortToast(examFragment.getActivity(), "");

            MainActivity mainActivity = (MainActivity) examFragment.getActivity();
            mainActivity.refreshOptionsMenu(examFragment.editing);
        }
    }
}
