/*
 * Lets the user write a correction note for one question and send it. onCreate caps the note at
 * 140 characters and keeps a remaining-count label in step. The send menu item calls sendFeedback.
 * It shows a progress-only dialog fragment, submits the note joined with the contact text through
 * dataManager, and on the result dismisses the dialog and reports success or failure. The
 * loadingDialog field also marks a request in flight: it is non-null only between a send and
 * dismissLoading, so a second send tap while waiting does nothing.
 */
package cn.sylatec.question.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.util.CommonUtils;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.question.R;

public class QuestionErrorCorrect extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_error_correct);
        initToolbar(getResources().getString(R.string.question_feedback_title), true);
        // Defaults to 0 when the intent has no "questionId" extra, and that value is submitted
        // unchanged.
        questionId = getIntent().getIntExtra("questionId", 0);

        inputView = (EditText) findViewById(R.id.input);
        remainCountView = (TextView) findViewById(R.id.input_able_count);
        contactView = (EditText) findViewById(R.id.email_content);

        // Seeds the counter before any typing, so an empty field shows 140 remaining.
        remainCountView.setText(String.format(getString(R.string.share_words),
                140 - inputView.getText().toString().length()));

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limit the input to 140 characters
                if (s.toString().length() > 140) {
                    // Removing the watcher before the truncating setText keeps that call from
                    // re-entering afterTextChanged; re-adding it keeps later edits limited.
                    // Pasting 150 characters leaves the first 140 and the label shows 0.
                    inputView.removeTextChangedListener(this);
                    inputView.setText(s.toString().substring(0, 140));
                    inputView.addTextChangedListener(this);
                }
                // Runs after every edit, including the truncation pass, so the label always
                // reflects the trimmed text.
                remainCountView.setText(String.format(getString(R.string.share_words),
                        140 - inputView.getText().toString().length()));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.error_menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.error_menu_send) {
            sendFeedback();
        }
        // Falls through to super even after sending, so the base class still handles items such as
        // toolbar navigation.
        return super.onOptionsItemSelected(item);
    }

    private void sendFeedback() {
        // Only the note is required; the contact field may be empty.
        if (CommonUtils.isEmpty(inputView.getText().toString())) {
            CommonUtils.showMessage(context, getResources().getString(R.string.question_error_correct_precheck));
        } else if (loadingDialog == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            loadingDialog = new QuestionErrorCorrect.LoadingDialogFragment();
            loadingDialog.b(false);
            loadingDialog.show(transaction, "Loading Dialog");

            // The server gets one string: note, a newline, then the contact text, so "wrong key"
            // with contact "abc" becomes "wrong key\nabc".
            dataManager.submitErrorCorrection(questionId, inputView.getText().toString() + "\n" + contactView.getText().toString())
                    .subscribe(new SimpleSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            // The emitted item is cast to Boolean, so the submission must emit a
                            // success flag.
                            handleResult((Boolean) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Dismissing first clears loadingDialog, which lets the user retry
                            // after the failure toast.
                            dismissLoading();
                            CommonUtils.showToast((Context) context, (CharSequence) getResources().getString(R.string.question_error_correct_result_fail));
                        }

                        public void handleResult(Boolean isSuccess) {
                            dismissLoading();
                            if (isSuccess) {
                                // The activity closes only on a true result; a false result keeps
                                // the typed text on screen for another attempt.
                                finish();
                                CommonUtils.showToast((Context) context, (CharSequence) getResources().getString(R.string.question_error_correct_result_success));
                            } else {
                                CommonUtils.showToast((Context) context, (CharSequence) getResources().getString(R.string.question_error_correct_result_fail));
                            }
                        }

                    });
        }
    }

    /**
     * Clearing the field is what allows sendFeedback to send again. dismissAllowingStateLoss lets
     * a late callback close the dialog even after the activity state has been saved.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a still-showing dialog if the screen goes away while a request is pending.
        dismissLoading();
    }

    public static class LoadingDialogFragment extends DialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_FRAME, d());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The whole dialog body is a freshly created ProgressBar with no text or buttons.
            return new ProgressBar(getActivity());
        }
    }

    private int questionId;
    private QuestionErrorCorrect.LoadingDialogFragment loadingDialog;

    private EditText inputView;
    private EditText contactView;
    private TextView remainCountView;

}
