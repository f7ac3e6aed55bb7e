/*
 * Shows the user's exams with completed and total counts, lets them create up to ten, and toggles
 * a delete mode from the options menu. onResume reloads the list from RecordDatabase, turns delete
 * mode off and refreshes the host MainActivity's menu. The package-private fields are shared with
 * ExamButtonClickListener, ExamItemClickListener3 and ExamTaskCallback. createExam hands a new
 * ParseState to EntityFetchTask, and ExamTaskCallback appends the returned state and updates the
 * counters. bindViews must have run in onCreateView before loadExams touches the views.
 */
package cn.sylatec.inderal.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.adapter.ExamListAdapter;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.inderal.task.EntityFetchTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExamFragment extends Fragment {


    private Button newExamButton;
    private ListView examListView;
    private TextView emptyView;
    /**
     * Package-private so that ExamTaskCallback can rewrite the counters after a creation without a
     * full reload.
     */
    TextView completedCountView;
    TextView totalCountView;

    /**
     * exams backs examAdapter. loadExams never leaves it null, and ExamTaskCallback appends to it
     * directly.
     */
    ExamListAdapter examAdapter;
    List exams;

    /**
     * completedCount is the number of exams whose offset is 0 or 1. loadExams recounts it from
     * scratch each time.
     */
    int completedCount;
    int totalCount;

    /**
     * Delete mode. While it is true, item taps are ignored and the new-exam button is disabled.
     */
    boolean editing;
    /**
     * Written by ExamItemClickListener3 just before it opens the exam detail screen.
     */
    ParseState selectedExam;
    /**
     * Created by ExamTaskCallback.onStart and dismissed in its onResult.
     */
    ProgressDialog progressDialog;

    private View.OnClickListener buttonClickListener = new ExamButtonClickListener(this);

    private TaskCallback taskCallback = new ExamTaskCallback(this);

    private AdapterView.OnItemClickListener itemClickListener = new ExamItemClickListener3(this);

    /**
     * Wires the listeners to the views it finds. A later loadExams or setEditing dereferences
     * these views, so this has to run first.
     */
    private void bindViews(View view) {
        completedCountView = (TextView) view.findViewById(R.id.completed_count);
        totalCountView = (TextView) view.findViewById(R.id.total_count);

        newExamButton = (Button) view.findViewById(R.id.new_exam_button);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        examListView = (ListView) view.findViewById(R.id.exam_list);

        newExamButton.setOnClickListener(buttonClickListener);
        examListView.setOnItemClickListener(itemClickListener);
    }

    final void createExam() {

        // Caps the list at ten. With ten exams already present, only the toast is shown.
        if (exams.size() < 10) {
            emptyView.setVisibility(View.GONE);
            examListView.setVisibility(View.VISIBLE);

            ParseState exam = new ParseState();
            // The first exam gets a fixed title. Later ones take buildSuffixLabel of the last
            // exam's mode, so the last title must be non-empty.
            if (exams.size() <= 0)
                exam.mode = "模拟试题卷一";
            else
                exam.mode = AppUtils.buildSuffixLabel((((ParseState) exams.get(exams.size() - 1))).mode);
            exam.prefix = AppUtils.formatTimestamp(System.currentTimeMillis());
            // 10 * 60 * 60 * 1000 evaluates to 36000000, stored as the string "36000000".
            exam.suffix = String.valueOf(10 * 60 * 60 * 1000);
            exam.length = 600;
            exam.offset = 0;
            exam.height = 0;


            // Runs asynchronously. exams is not touched here, and any addition happens in
            // ExamTaskCallback.onResult.
            new EntityFetchTask(getActivity(), taskCallback).execute(exam);
        } else
            CommonUtils.showShortToast(getActivity(), "您最多可创建10套试卷哦");
    }

    /**
     * Dereferences examAdapter, so it can only be called after loadExams has created the adapter.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        examAdapter.setDeletable(editing);
        if (editing) {
            newExamButton.setEnabled(false);
        } else {
            newExamButton.setEnabled(true);
        }
    }

    /**
     * Returns true for a null list as well as an empty one.
     */
    public boolean isEmpty() {
        return (exams == null || exams.size() <= 0) ? true : false;
    }

    /**
     * Rebuilds the list, the counters and the delete-mode state from the store, then asks
     * MainActivity to redraw its menu.
     */
    public void loadExams() {
        completedCount = 0;
        exams = RecordDatabase.getInstance(getActivity()).getExamStore().listExams();
        if (exams != null && exams.size() > 0)
            emptyView.setVisibility(View.GONE);
        else {
            // A null result from the store is replaced with an empty list, so later size() calls
            // and ExamTaskCallback's add still work.
            exams = new ArrayList();
            emptyView.setVisibility(View.VISIBLE);
        }

        // The adapter is created once and then only given the new list, which keeps its state
        // across resumes.
        if (examAdapter == null)
            examAdapter = new ExamListAdapter(getActivity(), exams, this);
        else
            examAdapter.setItems(exams);
        examListView.setAdapter(examAdapter);

        for (int i = 0; i < exams.size(); i++) {
            ParseState exam = (ParseState) exams.get(i);
            // For example, offsets 0, 1 and 2 across three exams give completedCount 2 and
            // totalCount 3.
            if (exam.offset == 0 || exam.offset == 1)
                completedCount++;
        }
        totalCount = exams.size();

        completedCountView.setText(String.valueOf(completedCount));
        totalCountView.setText(String.valueOf(totalCount));

        // With no exams left, delete mode is forced off, so the user is not stuck with a disabled
        // new-exam button.
        if (exams.size() <= 0) {
            editing = false;
            newExamButton.setEnabled(true);
            examAdapter.setDeletable(editing);
        }

        // The cast requires the host to be a MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.refreshOptionsMenu(editing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first means repeated calls never leave two copies of the exam menu items.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.exam, menu);
        MenuItem menuItem = menu.findItem(R.id.delete_menu_item);
        if (editing)
            menuItem.setTitle("");
        else
            menuItem.setTitle("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam, null);

        bindViews(view);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        if (item.getItemId() == R.id.delete_menu_item) {
            // Delete mode can only be switched on when there are exams. On an empty list the
            // current state is simply reapplied.
            if (!isEmpty()) {
                editing = !editing;
                setEditing(editing);
            } else
                setEditing(editing);

            if (editing)
                item.setTitle("");
            else
                item.setTitle("");
        } else
            consumed = super.onOptionsItemSelected(item);

        return consumed;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_exam");
    }

    @Override
    public void onResume() {
        super.onResume();

        // loadExams must come before setEditing, because setEditing needs the adapter that
        // loadExams creates.
        loadExams();
        setEditing(false);
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.refreshOptionsMenu(this.editing);
        MobclickAgent.onPageStart("page_exam");
    }
}
