/*
 * Text watcher for the correction screen that rewrites the count label after every edit; the two
 * earlier callbacks do nothing.
 */
package cn.sylatec.inderal.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sylatec.inderal.R;

/**
 * Shows how many of the 140 characters of the correction text are left.
 */
class LengthLimitTextWatcher implements TextWatcher {
	final QuestionErrorCorrect activity;

	LengthLimitTextWatcher(QuestionErrorCorrect activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The count is 140 minus the current length, so 100 typed characters show 40. At 150
		// characters it shows -10.
		activity.countView.setText(String.format(
				activity.getString(R.string.correction_input_length_limit),
				140 - s.length()));
	}
}
