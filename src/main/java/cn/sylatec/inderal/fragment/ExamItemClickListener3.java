/*
 * Opens ExamInfoListActivity for a tapped exam, but only outside delete mode and after the host
 * activity's login check passes. The tapped ParseState is recorded on the fragment and passed as
 * the "exam" extra.
 */
package cn.sylatec.inderal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.ExamInfoListActivity;

import com.umeng.analytics.MobclickAgent;

class ExamItemClickListener3 implements AdapterView.OnItemClickListener {

    final ExamFragment examFragment;

    ExamItemClickListener3(ExamFragment fragment) {
        examFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int arg, long l) {
        // In delete mode a tap never opens an exam.
        if (!examFragment.editing) {
            // selectedExam is set before the login check, so it changes even when the login check
            // fails.
            examFragment.selectedExam = ((ParseState) examFragment.examAdapter.getItem(arg));

            if (((BaseActivity) examFragment.getActivity()).checkLogin()) {
                MobclickAgent.onEvent(examFragment.getActivity(), "event_exam_start");

                Intent intent = new Intent(examFragment.getActivity(),
                        ExamInfoListActivity.class);
                intent.putExtra("exam", examFragment.selectedExam);
                // The activity is started from the fragment with request code 1, so its result is
                // delivered to the fragment rather than the activity.
                examFragment.startActivityForResult(intent, 1);
            }
        }
    }
}
