/*
 * Lists either practice papers or past exams, chosen by the examtype extra, and opens the matching
 * question screen when an item is tapped. The list is read from the databases on an io thread and
 * handed to ExamListAdapter on the main thread. Practice lists also allow deletion by long press,
 * which removes the stored data, the in-memory cache entry and the list row. The question bank
 * type from AppSettings decides which tables are read and which screens open.
 */
package cn.sylatec.inderal.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.db.ExamDatabase;
import cn.sylatec.common.model.db.ExamRecordDao;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.view.adapter.ExamListAdapter;
import cn.sylatec.question.view.ExamContinueActivity;
import cn.sylatec.question.view.MockExamResultActivity;
import cn.sylatec.question.view.QuestionActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 练习和真题的更多
 */

public class ExamInfoMoreActivity extends BaseActivity {

    private RecyclerView examList;
    private ExamListAdapter adapter;
    /**
     * Assigned when the query result arrives. The click and delete handlers index into it by
     * adapter position, so it must match what the adapter shows.
     */
    private List<Exam> exams;
    //0：练习  1：真题
    private int examType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info_more);
        initViews();
    }

    private void initViews() {
        examList = (RecyclerView) findViewById(R.id.rv_more_list);
        // A missing extra gives -1, which leaves the toolbar uninitialised and loads an empty
        // list.
        examType = getIntent().getIntExtra("examtype", -1);

        if (examType == 0) {
            initToolbar(getString(R.string.practice_tab_2), true);
        } else if (examType == 1) {
            initToolbar(getString(R.string.actual_exam), true);
        }

        loadExams();
    }

    private void loadExams() {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Exam>>() {
            @Override public void call(Subscriber<? super List<Exam>> o) {
                fetchExamList(o);
            }

            /**
             * 获取考试列表
             */
            private void fetchExamList(Subscriber<? super List<Exam>> subscriber) {
                // Practice reads paper rows when the bank type is 9 and exam rows otherwise. Past
                // exams come from ExamRecordDao, and any other examtype yields an empty list.
                subscriber.onNext(
                        examType == 0 ? (AppSettings.getInstance().getQuestionBankType() == 9 ? ExamDatabase.getInstance(context).getPaperDao().getExams() : ExamDatabase.getInstance(context).getExamDao().getExams()) :
                                (examType == 1 ? ExamRecordDao.getInstance(context).getActualExams() :
                                        new ArrayList<Exam>()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Exam>>() {
            @Override public void onNext(List<Exam> exams) {
                showExamList(exams);
            }

            /**
             * 显示考试列表
             */
            private void showExamList(List<Exam> exams) {
                ExamInfoMoreActivity.this.exams = exams;
                // The layout manager and adapter are created only when the data arrives, so the
                // RecyclerView has neither until the query completes.
                examList.setLayoutManager(new LinearLayoutManager(context));
                adapter = new ExamListAdapter(ExamInfoMoreActivity.this, ExamInfoMoreActivity.this.exams, 1);
                adapter.setOnItemClickListener(itemClickListener);
                if (examType == 0) {
                    // 练习列表支持长按删除
                    adapter.setOnItemLongClickListener(itemLongClickListener);
                }
                examList.setAdapter(adapter);
            }
        }));
    }

    /**
     * 考试列表点击事件
     */
    private ExamListAdapter.ItemClickListener itemClickListener = new ExamListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Practice taps branch on bank type. Type 9 opens ExamUnitActivity with type 4 and the
            // paper title. Type 30 opens the result screen for an exam whose status is 2 and the
            // continue screen otherwise. Any other type opens nothing, but the start event is
            // still logged.
            if (examType == 0) {
                int appChannel = AppSettings.getInstance().getQuestionBankType();
                if (appChannel == 9) {
                    Bundle data = new Bundle();
                    data.putInt("type", 4);
                    //这个是试卷的title
                    data.putSerializable("title", exams.get(position).title);
                    openActivity(ExamUnitActivity.class, data);
                }
                if (appChannel == 30) {
                    Bundle data = new Bundle();
                    data.putSerializable("exam", (Serializable) exams.get(position));
                    //刷题继续做题的
                    if (exams.get(position).status == 2) {
                        openActivity(MockExamResultActivity.class, data);
                    } else {
                        openActivity(ExamContinueActivity.class, data);
                    }
                }
                MobclickAgent.onEvent(ExamInfoMoreActivity.this, "event_exam_start");
            }
            //开始真题考试
            if (examType == 1 && checkLogin()) {
                Bundle data = new Bundle();
                data.putInt("type", 10);
                data.putSerializable("exam", (Serializable) exams.get(position));
                openActivity(QuestionActivity.class, data);
            }
        }
    };

    /**
     * 长按
     */
    private ExamListAdapter.OnItemLongClickListener itemLongClickListener = new ExamListAdapter.OnItemLongClickListener() {
        // position is final so the dialog callback can pass it to deleteExam once the user
        // confirms.
        @Override public void onItemLongClick(View view, final int position) {
            new MaterialDialog.Builder(context).title(getString(R.string.prompt))
                    .content("")
                    .positiveText(getString(R.string.confirm)).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    deleteExam(position);
                }
            }).negativeText(getString(R.string.cancel)).show();
        }
    };

    private void deleteExam(int position){
        if (AppSettings.getInstance().getQuestionBankType() == 9) {
            ExamDatabase.getInstance(context).getPaperDao().deleteByTitle(exams.get(position).title);
            List<Integer> ids = ExamDatabase.getInstance(context).getPaperDao().getIdsByTitle(exams.get(position).title);
            for (Integer id : ids
                    ) {
                ExamDatabase.getInstance(context).getPaperDao().deleteById(id);
                MyApplication.cache.remove(id);
            }
        } else {
            // Other bank types delete the paper by id and also delete its answer records from
            // RecordDatabase.
            ExamDatabase.getInstance(context).getPaperDao().deleteById(exams.get(position).id);
            RecordDatabase.getInstance(context).getExamStore().deleteExamRecords(exams.get(position).id);
            // 同时清除内存中缓存的数据
            MyApplication.cache.remove(Integer.valueOf(exams.get(position).id));
        }
        // The row is removed only after the stored data. notifyItemRangeChanged rebinds the rows
        // after it with their new positions; for example, deleting position 2 of 5 moves items 3
        // and 4 to 2 and 3.
        if (position != -1 && position < exams.size()) {
            // position is an int, so List.remove drops the element at that index instead of
            // searching for an equal object.
            exams.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position,adapter.getItemCount());
        }
    }
}
