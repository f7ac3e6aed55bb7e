/*
 * Form for sending a correction for the question given by the "questionId" extra. A counter shows
 * 140 minus the length of the content text and updates on every change. Submitting from the menu
 * first checks that the content is not empty. It then sends the content and the contact field,
 * joined by a newline, through QuestionCorrectionTask.
 */
package cn.sylatec.inderal.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.api.task.QuestionCorrectionParam;
import cn.sylatec.inderal.api.task.QuestionCorrectionTask;

/**
 * 报错纠错.
 */
public class QuestionErrorCorrect extends BaseActivity {

    TextView counterTextView;
    EditText contentEdit;
    private EditText extraEdit;
    /**
     * Taken from the "questionId" extra, or 0 when it is missing, and sent with the correction.
     */
    private int questionId;
    FragmentManager fragmentManager;
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_error_correct);
        fragmentManager = getSupportFragmentManager();
        setToolbarTitle(getResources().getString(R.string.title_correct), true);
        questionId = getIntent().getIntExtra("questionId", 0);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        extraEdit = (EditText) findViewById(R.id.edt_contact);
        counterTextView = (TextView) findViewById(R.id.tv_counter);
        // The counter can go negative, because the content length is not limited here; it reads −5
        // at 145 characters.
        counterTextView.setText(String.format(getString(R.string.title_words_limit), 140 - contentEdit.getText()
                .toString().length()));
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                counterTextView.setText(String.format(getString(R.string.title_words_limit),
                        140 - contentEdit.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_submit) {
            submitCorrection();
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitCorrection() {
        // Empty content only shows a toast, and nothing is sent.
        if (cn.sylatec.inderal.util.JsonFieldReader.isEmpty(contentEdit.getText().toString())) {
            cn.sylatec.inderal.util.JsonFieldReader.showToast(context, getResources().getString(R.string.title_edit_input));
        } else {
            new QuestionCorrectionTask(context, new CorrectionSubmitListener(this), new cn.sylatec.inderal.api.ActivityErrorHandler
                    (QuestionErrorCorrect.this)).execute(new QuestionCorrectionParam(questionId, contentEdit.getText().toString() + "\n" + extraEdit.getText().toString()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    /**
     * Clears the reference after dismissing, so later calls do nothing.
     */
    final void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
