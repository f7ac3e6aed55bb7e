/*
 * Handles clicks for ExamFragment's buttons, and only the new-exam button does anything. A user
 * who passes the host activity's login check gets a new exam through the fragment.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

class ExamButtonClickListener implements View.OnClickListener {

    final ExamFragment examFragment;

    ExamButtonClickListener(ExamFragment fragment) {
        this.examFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_exam_button:
                // The cast requires the host to be a BaseActivity. When checkLogin fails, nothing
                // is logged and no exam is started.
                if (((BaseActivity) examFragment.getActivity()).checkLogin()) {
                    // The event is logged before createExam runs, so it is counted even when the
                    // ten-exam limit turns the request into a toast.
                    MobclickAgent.onEvent(examFragment.getActivity(), "event_exam_new");
                    examFragment.createExam();
                }
                break;
            default:
                break;
        }
    }
}
