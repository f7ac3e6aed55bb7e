/*
 * Shows one exam's question grid, its progress or result, and controls to start, continue or reset
 * it. initView takes the exam from the intent and uses the questions in
 * MyApplication.examQuestions, keyed by exam.id. When that cache is empty it loads them with one
 * of three tasks, and loadListener builds the grid. Answering happens in QuestionActivity.
 * onActivityResult takes back the updated exam, refreshes the grid, saves the exam and, when it is
 * finished, syncs and notifies dataCache. Status 0, 1 and 2 drive the labels. Status 2 shows
 * results and turns the status tap into a reset prompt.
 */
package cn.sylatec.inderal.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.api.model.Exam;
import cn.sylatec.inderal.api.model.Question;
import cn.sylatec.inderal.api.model.QuestionBody;
import cn.sylatec.inderal.service.SyncManager;
import cn.sylatec.inderal.util.ApiCallback;
import cn.sylatec.inderal.util.TimeUtil;
import cn.sylatec.inderal.view.adapter.QuestionGridAdapter;

import java.util.List;

public class ExamInfoListActivity extends BaseActivity {

    private TextView timeTextView;
    private TextView statusTextView;
    private TextView statusDescView;
    private TextView finishNumTextView;
    private TextView correctNumTextView;
    private TextView totalNumTextView;
    /**
     * Replaced by the copy QuestionActivity returns, so later reads see the answered state.
     */
    Exam exam;
    private int type;
    private LinearLayout progressLayout;
    private LinearLayout resultLayout;
    GridView gridView;
    QuestionGridAdapter gridAdapter;
    /**
     * Set from the "special" extra. It selects the loading task, decides whether loaded questions
     * are cached and saved, and decides whether the clear menu appears.
     */
    private boolean special = false;
    /**
     * Exam index returned by QuestionActivity, or −1 if it sends none. It is passed to
     * dataCache.notifyExamFinished and stays 0 until a result arrives.
     */
    private int position;
    /**
     * Forwarded to QuestionActivity: 3 when the intent type is 3, otherwise 4.
     */
    int questionType;

    private void initView() {
        special = getIntent().getBooleanExtra("special", false);
        exam = (Exam) getIntent().getSerializableExtra("exam");
        type = getIntent().getIntExtra("type", 0);
        // Type 3 uses a fixed title. Other types prefer exam.unit and fall back to exam.title.
        if (type != 3) {
            if (!TextUtils.isEmpty(exam.unit)) {
                setToolbarTitle(exam.unit, true);
            } else {
                setToolbarTitle(exam.title, true);
            }
            questionType = 4;
        } else {
            setToolbarTitle(getString(R.string.title_jingxuanjuan), true);
            questionType = 3;
        }
        finishNumTextView = (TextView) findViewById(R.id.tv_exam_progress);
        statusTextView = (TextView) findViewById(R.id.tv_status);
        statusDescView = (TextView) findViewById(R.id.tv_status_desc);
        progressLayout = (LinearLayout) findViewById(R.id.doing_progress_layout);
        resultLayout = (LinearLayout) findViewById(R.id.result_layout);
        timeTextView = (TextView) findViewById(R.id.tv_time);
        gridView = (GridView) findViewById(R.id.exam_logo_grid);
        correctNumTextView = (TextView) findViewById(R.id.tv_result);
        totalNumTextView = (TextView) findViewById(R.id.tv_result_total);
        statusTextView.setOnClickListener(clickListener);
        statusDescView.setOnClickListener(clickListener);


        // Cached questions build the grid right away. A finished exam (status 2) also marks
        // results in the grid.
        if (MyApplication.examQuestions.get(exam.id) != null && MyApplication.examQuestions.get(exam.id).size() > 0) {
            if (gridAdapter == null) {
                gridAdapter = new QuestionGridAdapter(context, MyApplication.examQuestions.get(exam.id));
            }
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(itemClickListener);
            updateStatus(exam.status);
            if (exam.status == 2) {
                gridAdapter.showResult(MyApplication.examQuestions.get(exam.id));
            }
        } else if (special) {
            // Intent types 9 and 10 fetch by that type; other special exams fetch by exam.type.
            // The exam id is passed as the second argument in both cases.
            if (type == 9 || type == 10) {
                new cn.sylatec.inderal.api.task.TypedQuestionsTask(loadListener, context).execute(type + "", exam.id + "");
            } else {
                new cn.sylatec.inderal.api.task.SpecialQuestionsTask(loadListener, context).execute(exam.type + "", exam.id + "");
            }
        } else {
            // Non-special exams fetch the questions listed in exam.questionIds, sent as its
            // toString() form.
            new cn.sylatec.inderal.api.task.QuestionsByIdsTask(loadListener, context).execute(exam.questionIds.toString(), exam.id + "");
        }
    }

    private ApiCallback loadListener = new ApiCallback() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute() {
        }

        @Override
        public void onSuccess(Object data) {
            // Only special exams put the result into the shared cache and the database here, then
            // recount finishNum from the database. The grid is rebuilt from the returned list in
            // every success case.
            if (special) {
                MyApplication.examQuestions.put(exam.id, (List<Question>) data);
                cn.sylatec.inderal.db.DatabaseManager.getInstance(context).getExamDao().saveQuestions(exam.id, (List<Question>) data);
                exam.finishNum = cn.sylatec.inderal.db.DatabaseManager.getInstance(context).getExamDao().countFinished(exam.id);
            }
            gridAdapter = new QuestionGridAdapter(context, (List<Question>) data);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(itemClickListener);
            // Progress is read from the shared cache, not from the returned list.
            gridAdapter.updateProgress(MyApplication.examQuestions.get(exam.id));
            updateStatus(exam.status);
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Error error) {
            // Falls back to the error's toString() when it carries no message.
            Toast.makeText(context, error.getMessage() != null ? error.getMessage() : error.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * exam.time must parse as a long or this throws. finishNum is recounted from the database, and
     * the label shows finished/total in parentheses.
     */
    private void refreshProgress() {
        timeTextView.setText(TimeUtil.formatTime(Long.parseLong(exam.time)));
        exam.finishNum = cn.sylatec.inderal.db.DatabaseManager.getInstance(context).getExamDao().countFinished(exam.id);
        finishNumTextView.setText("进度(" + exam.finishNum + "/" + exam.totalNum + ")");
        updateStatus(exam.status);
        if (gridAdapter != null) {
            gridAdapter.updateProgress(MyApplication.examQuestions.get(exam.id));
        }
    }

    /**
     * Switches from the progress layout to the result layout, filling in the correct count and the
     * total.
     */
    private void showResult() {
        progressLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        correctNumTextView.setText(String.valueOf(exam.correctNum));
        totalNumTextView.setText(String.valueOf(exam.totalNum));
        if (gridAdapter != null) {
            gridAdapter.showResult(MyApplication.examQuestions.get(exam.id));
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_status:
                case R.id.tv_status_desc:
                    // A finished exam is not reopened; tapping it asks whether to reset instead.
                    // Otherwise the exam opens at the first question.
                    if (exam.status != 2) {
                        doExam(0);
                    } else {
                        showResetDialog();
                    }
                    break;
            }
        }
    };

    /**
     * The correct count is taken from the database before status becomes 2 and the exam is saved.
     * Then the finish is reported to dataCache for the current position and a sync starts.
     */
    final void finishExam() {
        exam.correctNum = cn.sylatec.inderal.db.DatabaseManager.getInstance(context).getExamDao().countCorrect(exam.id);
        showResult();
        exam.status = 2;
        cn.sylatec.inderal.db.DatabaseManager.getInstance(context).getExamDao().saveExam(exam);
        updateStatus(exam.status);
        MyApplication.dataCache.notifyExamFinished(position);
        SyncManager.getInstance(context).sync();
    }

    /**
     * Only the positive button acts; the negative button closes the dialog with no change.
     */
    private void showResetDialog() {
        new AlertDialog.Builder(context).setTitle(getString(R.string.title_confirm))
                .setMessage(getString(R.string.title_clear_information))
                .setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetExam();
                    }
                })
                .setNegativeButton(getString(R.string.title_calc), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Returns the exam to status 0. It clears saved answers and resets each cached question to
     * undone with no chosen answer, then redraws progress. The cached question list for exam.id
     * must exist, or the loop throws.
     */
    final void resetExam() {
        exam.status = 0;
        // The exam's time is reset to a fixed value per group of exam types. Types not listed keep
        // their current time.
        switch (exam.type) {
            case 0:
            case 1:
            case 2:
            case 9:
            case 10:
                exam.time = String.valueOf(36000000);
                break;
            case 4:
            case 8:
            case 16:
            case 32:
            case 64:
            case 128:
                exam.time = String.valueOf(14400000);
                break;
        }
        cn.sylatec.inderal.db.DatabaseManager.getInstance(context).getExamDao().clearAnswers(exam.id);
        cn.sylatec.inderal.db.DatabaseManager.getInstance(context).getExamDao().saveExam(exam);
        for (Question question : MyApplication.examQuestions.get(exam.id)) {
            question.undo = true;
            for (QuestionBody questionBody : question.bodyList) {
                questionBody.correct = false;
                questionBody.answerIndex = -1;
            }
        }
        resultLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        refreshProgress();
    }

    /**
     * Maps status 0 (start), 1 (continue) and 2 (finished) to label texts and colours. For status
     * 2 the status label gets a fixed ARGB colour. Any other value leaves the labels unchanged.
     */
    public void updateStatus(int status) {
        switch (status) {
            case 0:
                statusTextView.setText(getString(R.string.title_start));
                statusDescView.setText(getString(R.string.title_begin));
                statusTextView.setTextColor(Color.BLACK);
                statusDescView.setTextColor(Color.BLACK);
                break;
            case 1:
                statusTextView.setText(getString(R.string.title_continue));
                statusDescView.setText(getString(R.string.title_begin));
                statusTextView.setTextColor(Color.BLACK);
                statusDescView.setTextColor(Color.BLACK);
                break;
            case 2:
                statusTextView.setText(getString(R.string.title_start));
                statusDescView.setText(getString(R.string.title_end));
                statusTextView.setTextColor(0xFFCBCFD1);
                statusDescView.setTextColor(Color.BLACK);
                break;
        }
    }

    /**
     * Request code 1000 must match the check in onActivityResult. The exam, start position and
     * questionType travel as extras.
     */
    private void doExam(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", exam.id);
        bundle.putSerializable("exam", exam);
        bundle.putInt("position", position);
        bundle.putInt("questionType", questionType);
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Grid taps are ignored once the exam is finished (status 2).
            if (exam.status != 2) {
                doExam(position);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. If data is null, the current exam and position are kept.
        if (requestCode == 1000) {
            if (data != null) {
                exam = (Exam) data.getSerializableExtra("exam");
                position = data.getIntExtra("position", -1);
            }
            // gridAdapter exists only once the questions have loaded, so the grid is updated
            // only when it is present.
            if (exam.status == 2) {
                if (gridAdapter != null) {
                    gridAdapter.showResult(MyApplication.examQuestions.get(exam.id));
                }
                SyncManager.getInstance(context).sync();
                MyApplication.dataCache.notifyExamFinished(position);
            } else if (gridAdapter != null) {
                gridAdapter.updateProgress(MyApplication.examQuestions.get(exam.id));
            }
            // The returned exam is saved whether or not it is finished.
            cn.sylatec.inderal.db.DatabaseManager.getInstance(context).getExamDao().saveExam(exam);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info_list);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Only special exams get the clear menu, whose item leads to the reset dialog.
        if (special) {
            getMenuInflater().inflate(R.menu.menu_clear, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_clear) {
            showResetDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume on return, so this redraw uses the updated exam.
        if (exam.status != 2) {
            refreshProgress();
        } else {
            showResult();
        }
    }
}
