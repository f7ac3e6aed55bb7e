/*
 * Drives the question flow on the looper it was created on. Message 1000 moves the hosting
 * QuestionInfoActivity to the next question. Message 101, posted by SubmitRunnable after a
 * background submit, updates progress and closes the loading dialog.
 */
package cn.sylatec.inderal.fragment;

import android.os.Handler;
import android.os.Message;

import cn.sylatec.inderal.activity.QuestionInfoActivity;

class QuestionHandler extends Handler {
    final QuestionFragment fragment;

    QuestionHandler(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1000: go to the next question
        if (msg.what == 1000) {
            QuestionInfoActivity activity = (QuestionInfoActivity) fragment.getActivity();
            // Skipped when the fragment has already been detached.
            if (activity != null) {
                activity.nextQuestion();
            }
        }

        // 101: background submit has finished
        if (msg.what == 101) {
            fragment.notifyResult();
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
                // Clearing the field lets OptionClickListener create a new dialog on the next
                // background submit.
                fragment.progressDialog = null;
            }
        }
    }
}
