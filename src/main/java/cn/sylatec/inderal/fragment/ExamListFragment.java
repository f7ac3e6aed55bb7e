/*
 * Shows a pull-to-refresh list of exams and decides what happens when one is picked. A refresh,
 * from a swipe or from RefreshRunnable2 on first view creation, resets paging to page 1 and runs
 * CountTask. Asynchronous tasks report back through the TaskCallback fields. The picked exam is
 * held in the exam field, and its offset chooses between opening it, offering to continue or
 * restart, or clearing it and requesting access again. Question lists live in MyApplication.cache
 * under the exam's width, and removeExamCache clears cached entries together with stored exam
 * records.
 */
package cn.sylatec.inderal.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.sylatec.common.model.PageInfo;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.QuestionInfoActivity;
import cn.sylatec.inderal.adapter.StatsAdapter;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.task.CountTask;
import cn.sylatec.inderal.task.ListByNamePageTask;
import cn.sylatec.inderal.task.RecentItemTask;
import cn.sylatec.inderal.task.RecentTopTask;
import cn.sylatec.sso.task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class ExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refreshLayout;

    private ListView listView;

    StatsAdapter adapter;

    /**
     * This is the adapter actually set on listView. It wraps the StatsAdapter and is built once,
     * together with the first StatsAdapter.
     */
    private ExamPagingTask listAdapter;

    /**
     * Recreated in every onViewCreated and set back to page 1 by each loadExams.
     */
    PageInfo paging;

    /**
     * Null until the first view creation, which is how onViewCreated tells a first load from a
     * view rebuilt over retained data.
     */
    List exams;

    /**
     * The exam being opened; openExam, startQuestionPage and removeExamCache all read it, so it
     * must be set before any of them runs.
     */
    ParseState exam;

    ProgressDialog progressDialog;

    /**
     * Receives the result of the CountTask started in loadExams.
     */
    private TaskCallback loadExamsCallback = new PageCountCallback(this);

    TaskCallback loadQuestionsCallback = new ListRefreshCallback(this);

    private View.OnClickListener retryClickListener = new RetryClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ExamItemClickListener2(this);

    /**
     * Shared by both access tasks started in requestExamAccess.
     */
    private TaskCallback accessCallback = new ExamLoadCallback2(this);

    /**
     * Receives the ListByNamePageTask result when openExam has to fetch an exam's questions.
     */
    private TaskCallback historyCallback = new ExamSaveCallback(this);

    private void startRefresh() {
        // Posting runs RefreshRunnable2 on a later UI-thread turn, after the newly created view
        // has been attached.
        refreshLayout.post(new RefreshRunnable2(this));
    }

    final void showList() {
        // The first call builds the StatsAdapter and the wrapping ExamPagingTask; later calls only
        // swap in the current exams list and notify. In both cases the wrapper is set on listView
        // again and reset.
        if (adapter == null) {
            adapter = new StatsAdapter(getActivity(), exams);
            if (listAdapter == null) {
                listAdapter = new ExamPagingTask(this, getActivity(), adapter);
            }
        } else {
            adapter.setItems(exams);
            adapter.notifyDataSetChanged();
        }
        listView.setAdapter(listAdapter);
        listAdapter.reset();
    }

    final void loadExams() {
        // Every refresh restarts from the first page before counting.
        paging.setPage(1);
        final CountTask countTask = new CountTask(getActivity(), loadExamsCallback);
        countTask.execute();
    }

    final void requestExamAccess() {
        // Chooses by account state, in this order: a logged-in user fetches through
        // RecentItemTask, and a guest with fewer than 3 trials uses RecentTopTask (a count of 2
        // passes, 3 does not). Otherwise a dialog explains either the expired legacy trial or the
        // completed trial.
        if (MyApplication.userManager.isUserLoggedIn()) {
            new RecentItemTask(accessCallback, getActivity()).execute("");
        } else if (MyApplication.userManager.getTrialCount() < 3) {
            new RecentTopTask(accessCallback, getActivity()).execute("");
        } else if (MyApplication.userManager.isLegacyExpired()) {
            showConfirmDialog(getString(R.string.trial_expired_message), getString(R.string.logout_button));
        } else {
            showConfirmDialog(getString(R.string.trial_complete_message, MyApplication.currentYear), getString(R.string.settings_account));
        }
    }

    final void openExam() {
        // offset selects the action: 0 opens the exam, fetching questions first if needed, and 1
        // asks whether to continue or restart. 2 clears the cached exam and requests access again;
        // any other value does nothing.
        switch (exam.offset) {
            case 0:
                List questions = (List) MyApplication.cache.get(exam.width);
                // Questions come from the cache keyed by width. When that entry is missing or an
                // empty list, they are fetched with the exam's buffer text and width, and
                // historyCallback continues from the result.
                if (MyApplication.cache.get(exam.width) == null || questions.size() <= 0) {
                    new ListByNamePageTask(historyCallback, getActivity()).execute(exam.buffer.toString(), String.valueOf(exam.width));
                } else {
                    startQuestionPage();
                }
                break;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.app_name));
                builder.setMessage(getString(R.string.exam_continue_message));
                // Continue goes to StartExamListener; restart goes to RemoveClickListener, which
                // clears the saved exam before requesting access.
                builder.setPositiveButton(getString(R.string.continue_exam), new StartExamListener(this));
                builder.setNegativeButton(getString(R.string.restart_exam), new RemoveClickListener(this));
                builder.show();
                break;
            case 2:
                removeExamCache();
                requestExamAccess();
        }
    }

    final void startQuestionPage() {
        Bundle args = new Bundle();
        // These are the arguments QuestionInfoActivity receives for opening an exam; the exam
        // itself travels as a Serializable.
        args.putInt("type", 3);
        args.putInt("position", -1);
        args.putInt("examShowAnswerType", 0);
        args.putSerializable("exam", exam);
        ((BaseActivity) getActivity()).openActivity(QuestionInfoActivity.class, args);
    }

    final void removeExamCache() {
        // Stored exam rows and their answer records are deleted only for an exam in offset 1, the
        // continue-or-restart state.
        if (exam.offset == 1) {
            RecordDatabase.getInstance(getActivity()).getExamStore().deleteExam(exam.width);
            RecordDatabase.getInstance(getActivity()).getExamStore().deleteExamRecords(exam.width);
        }

        // Each cached question is also cached under its own num. Those per-question entries are
        // removed, while the list under exam.width stays.
        List<StreamState> questions = (List<StreamState>) MyApplication.cache.get(exam.width);
        if (questions != null && questions.size() > 0) {
            for (StreamState question : questions) {
                MyApplication.cache.remove(Integer.valueOf(question.num));
            }
        }
    }

    public void showConfirmDialog(String content, String navigate) {
        // The positive button carries the caller's label and goes to NavigateMainListener. The
        // negative one is always labelled continue_exam and goes to ExamResetListener.
        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.app_name)).setMessage(content).setPositiveButton(navigate, new NavigateMainListener(this)).setNegativeButton(getString(R.string.continue_exam), new ExamResetListener(this)).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // A swipe must travel 300 before a refresh fires, and the spinner cycles through the four
        // colours given.
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.list_items);
        listView.setEmptyView(view.findViewById(R.id.state_empty));
        // Item taps go to ExamItemClickListener2 and the retry button to RetryClickListener; the
        // empty view shows whenever the adapter has no rows.
        listView.setOnItemClickListener(itemClickListener);
        final Button retryButton = (Button) view.findViewById(R.id.button_retry);
        retryButton.setOnClickListener(retryClickListener);
        return view;
    }

    @Override
    public void onRefresh() {
        loadExams();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paging is rebuilt on every view creation. A null exams means a first load, so an empty
        // list is created and a refresh started; otherwise the retained exams are shown again
        // without a new request.
        paging = new PageInfo(0, 0, 8, 0);
        if (exams == null) {
            exams = new ArrayList();
            startRefresh();
        } else {
            showList();
        }
    }
}
