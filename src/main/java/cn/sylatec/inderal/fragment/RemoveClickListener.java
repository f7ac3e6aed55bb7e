/*
 * Handles the restart button of the continue-or-restart dialog in ExamListFragment. It clears the
 * stored exam and its cached questions, then requests exam access again.
 */
package cn.sylatec.inderal.fragment;

import android.content.DialogInterface;

class RemoveClickListener implements DialogInterface.OnClickListener {
    final ExamListFragment fragment;

    RemoveClickListener(ExamListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.removeExamCache();
        fragment.requestExamAccess();
    }
}
