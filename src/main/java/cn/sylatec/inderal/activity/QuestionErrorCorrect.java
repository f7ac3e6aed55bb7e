/*
 * Lets the user submit a correction for one question: onCreate reads questionId from the intent,
 * wires the two text fields and a remaining-characters counter, and the submit menu item calls
 * submitCorrection. That method sends the question id and the combined text through a CheckTask
 * with a FeedbackApi and a SubmitCallback. progressDialog2 holds a loading dialog that
 * dismissProgress closes, including from onDestroy.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.FeedbackApi;
import cn.sylatec.inderal.task.CheckTask;
import cn.sylatec.inderal.task.Query;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

/**
 * Question feedback activity.
 */
public class QuestionErrorCorrect extends BaseActivity {

	EditText contentEdit;

	private EditText extraEdit;

	TextView countView;

	private int questionId;

	LoadingDialogFragment progressDialog2;

	FragmentManager fragmentManager;

	/**
	 * Submit a feedback for current question
	 */
	private void submitCorrection() {
		// Only the main content field is required; the extra field may be blank and is joined
		// after a newline, e.g. "typo" and "page 3" become "typo\npage 3".
		if (CommonUtils.isBlank(contentEdit.getText().toString())) {
			CommonUtils.showShortToast(context, getResources().getString(
					R.string.input_validation));
		} else {
			// Run feedback request.
			new CheckTask(new SubmitCallback(this), new FeedbackApi(this))
					.execute(new Query[] { new Query(questionId, contentEdit.getText()
							.toString()
							+ "\n" + extraEdit.getText().toString()) });
		}
	}

	/**
	 * Uses dismissAllowingStateLoss so closing works even after the activity has saved its state,
	 * and clears the field so later calls do nothing.
	 */
	final void dismissProgress() {
		if (progressDialog2 != null) {
			progressDialog2.dismissAllowingStateLoss();
			progressDialog2 = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_error_correct);
		fragmentManager = getSupportFragmentManager();
		showLoading(getResources().getString(R.string.question_correction),
				true);
		// A missing extra gives question id 0.
		questionId = getIntent().getIntExtra("questionId", 0);
		contentEdit = (EditText) findViewById(R.id.editText_content);
		extraEdit = (EditText) findViewById(R.id.editText_feedback);
		countView = (TextView) findViewById(R.id.textview_text_remained_count);
		// The counter starts at 140 minus the current length, e.g. 12 characters show 128;
		// LengthLimitTextWatcher receives the activity for later updates.
		countView.setText(String.format(
				getString(R.string.correction_input_length_limit),
				140 - contentEdit.getText().toString().length()));
		contentEdit
				.addTextChangedListener(new LengthLimitTextWatcher(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_question_error_correct_menu,
				menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgress();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.main_submit:
			submitCorrection();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
