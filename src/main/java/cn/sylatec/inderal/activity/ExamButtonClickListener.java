/*
 * Routes the three buttons of the exam screen by view id, reading and changing the activity's
 * shared exam, where offset 2 marks a finished exam. The top button closes the screen with result
 * 1000. The start button opens the question screen for an unfinished exam. The second button asks
 * before submitting, submits directly, or opens a finished exam for review.
 */
package cn.sylatec.inderal.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;

import com.umeng.analytics.MobclickAgent;

class ExamButtonClickListener implements View.OnClickListener {
	final ExamInfoListActivity activity;

	ExamButtonClickListener(ExamInfoListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_top:
			activity.setResult(1000);
			activity.finish();
			// This is called after finish so that leaving the screen uses the flip animation pair.
			activity.overridePendingTransition(R.anim.activity_flip_vertical, R.anim.activity_flip_vertical_close);
			break;
		case R.id.button_start:
			if (activity.exam.offset != 2) {
				MobclickAgent.onEvent(activity.context, "event_examprep_start");
				Bundle starter = new Bundle();
				starter.putInt("type", activity.examMode);
				starter.putInt("position", -1);
				starter.putSerializable("exam", activity.exam);
				// Request code 1000 matches the check in ExamInfoListActivity.onActivityResult,
				// which reads the updated exam back from the result.
				activity.openActivityForResult(QuestionInfoActivity.class, starter, 1000);
			}
			break;
		case R.id.button_second:
			// The dialog is shown only for an unfinished exam whose start (total question bodies)
			// exceeds end (answered records). For example, 50 against 42 asks first, while 50
			// against 50 submits straight away.
			if (activity.exam.offset != 2 && activity.exam.start > activity.exam.end) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context);
				dialog.setTitle(activity.getString(R.string.controller_reset_title))
					.setMessage(activity.getString(R.string.exam_submit_message));
				dialog.setPositiveButton(activity.getString(R.string.controller_reset_positive), new ResetConfirmListener(this))
					.setNegativeButton(activity.getString(R.string.controller_reset_negative), new ResetCancelListener(this)).show();
				} else {
				if (activity.exam.offset != 2) {
					if (!MyApplication.userManager.isUserLoggedIn()) {
						// A user who is not logged in has the trial count raised by one for each
						// submission, just as ResetConfirmListener does after confirming.
						MyApplication.userManager.setTrialCount(MyApplication.userManager.getTrialCount() + 1);
					}
					activity.submitExam();
				} else {
					Bundle starter = new Bundle();
					starter.putInt("type", activity.examMode);
					// A finished exam is opened without a result request, so onActivityResult does
					// not run when the user comes back.
					starter.putInt("position", MyApplication.database.getCurrentPosition());
					starter.putInt("examShowAnswerType",-1);
					starter.putSerializable("exam", activity.exam);
					activity.openActivity(QuestionInfoActivity.class, starter);
				}
			}
			break;
		}
	}
}
