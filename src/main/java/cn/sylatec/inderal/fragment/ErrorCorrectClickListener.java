/*
 * Handles taps on a question page's share_button by opening the QuestionErrorCorrect screen for
 * the current question. The question number is passed as the "questionId" extra, and nothing
 * happens for other view ids.
 */
package cn.sylatec.inderal.fragment;

import android.content.Intent;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.QuestionErrorCorrect;

class ErrorCorrectClickListener implements View.OnClickListener {
    final QuestionFragment questionFragment;

    ErrorCorrectClickListener(QuestionFragment fragment) {
        this.questionFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share_button) {
            BaseActivity activity = (BaseActivity) questionFragment.getActivity();
            // The launch goes ahead only when the hosting BaseActivity's checkNetwork returns
            // true.
            if (activity.checkNetwork()) {
                Intent intent = new Intent(questionFragment.getActivity(), QuestionErrorCorrect.class);
                intent.putExtra("questionId", questionFragment.question.num);
                questionFragment.startActivity(intent);
            }
        }
    }
}
