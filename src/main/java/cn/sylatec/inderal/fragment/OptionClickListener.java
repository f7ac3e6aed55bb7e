/*
 * Handles a tap on one option row of a question item. It makes the tapped option the only checked
 * one in its group and stores its index in the item's TokenState. Once every item has a choice, it
 * scores and submits the question, either inline or on a worker thread through SubmitRunnable,
 * chosen by the fragment's submitInBackground flag.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.sso.util.CommonUtils;

class OptionClickListener implements View.OnClickListener {
    final QuestionFragment fragment;
    final LinearLayout group;
    final CheckBox checkBox;
    final TokenState token;
    final int position;

    OptionClickListener(QuestionFragment fragment, LinearLayout group, CheckBox checkBox, TokenState token, int position) {
        this.fragment = fragment;
        this.group = group;
        this.checkBox = checkBox;
        this.token = token;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // After scoring, the fragment's answered flag freezes all choices.
        if (fragment.answered) {
            return;
        }

        // The checkboxes themselves are not clickable, so single choice is enforced here by
        // clearing every box in the group before checking the tapped one.
        for (int i = 0; i < group.getChildCount(); i++) {
            View option = group.getChildAt(i);
            CheckBox optionBox = (CheckBox) option.findViewById(R.id.check_option);
            optionBox.setChecked(false);
        }
        this.checkBox.setChecked(true);
        token.position = position;

        // applyAnswerState runs on the UI thread in both branches because it touches views; only
        // submitAnswer moves to the worker thread. The loading dialog stays until QuestionHandler
        // receives message 101.
        if (fragment.allChecked()) {
            if (fragment.submitInBackground) {
                if (fragment.progressDialog == null) {
                    fragment.progressDialog = CommonUtils.showLoadingDialog(fragment.getActivity());
                }
                fragment.applyAnswerState(true, false);
                new Thread(new SubmitRunnable(OptionClickListener.this)).start();
            } else {
                fragment.applyAnswerState(true, false);
                fragment.submitAnswer();
                fragment.notifyResult();
            }
        }
    }
}
