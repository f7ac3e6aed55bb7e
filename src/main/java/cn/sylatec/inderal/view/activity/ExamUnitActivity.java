/*
 * Shows the exams of one unit, chosen by the "title" intent extra, as a list, and opens an exam
 * when an item is tapped. onCreate reads the title, sets up the toolbar, and looks up the
 * RecyclerView. Every onResume reloads the exams from ExamDatabase on an IO thread and fills in
 * each exam's correct and finished counts. The list then goes to a new ExamListAdapter on the main
 * thread, with a progress dialog shown while the load runs. Tapping an item, once login is
 * confirmed, opens the result screen for exams whose status is 2 and the continue screen for all
 * others.
 */
package cn.sylatec.inderal.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.db.ExamDatabase;
import cn.sylatec.common.model.db.dao.ExamDao;
import cn.sylatec.common.util.CommonUtils;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.view.adapter.ExamListAdapter;
import cn.sylatec.question.view.ExamContinueActivity;
import cn.sylatec.question.view.MockExamResultActivity;

import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import java.util.List;

public class ExamUnitActivity extends BaseActivity {
	private String title = "";
	private RecyclerView recyclerView;
	private ExamListAdapter adapter;
	/**
	 * Holds the last non-empty list loaded; the click listener indexes into it by adapter
	 * position.
	 */
	private List<Exam> exams;
	protected ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title has to be read before initToolbar, which shows it.
		loadTitle();
		setContentView(R.layout.exam_unit_list);
		recyclerView = (RecyclerView) findViewById(R.id.exam_unit_listview);
		initToolbar(title, true);
		setStatusBarStyle(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume queries the counts again each time the user comes back from an
		// exam screen.
		loadExams(title);
	}

	private void initRecyclerView() {
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// A new adapter is built on each successful load, so the list shown is always the latest
		// non-empty result.
		adapter = new ExamListAdapter(this, exams, 2);
		adapter.setOnItemClickListener(itemClickListener);
		recyclerView.setAdapter(adapter);
	}

	public void loadTitle() {
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
	}
	
	private void loadExams(final String unitTitle) {
		addSubscription(Observable
				.create(new Observable.OnSubscribe<List<Exam>>() {
					@Override
					public void call(Subscriber<? super List<Exam>> subscriber) {
						ExamDatabase db = ExamDatabase.getInstance(context);
						ExamDao dao = db.getExamDao();
						List<Exam> exams = dao.getExamsByTitle(unitTitle);
						// Each exam costs two extra count queries, so a unit with 5 exams runs 1 +
						// 2×5 = 11 queries on the IO thread.
						for (Exam exam : exams) {
							// 获取答对题数
							int correctNum = dao.countCorrect(exam.id);
							exam.correctNum = correctNum;
							// 获取完成题数
							int finishNum = dao.countFinished(exam.id);
							exam.finishNum = finishNum;
						}
						// The list is emitted even when empty; onNext below decides whether to
						// show it.
						subscriber.onNext(exams);
						subscriber.onCompleted();
					}
				}).subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						progressDialog = CommonUtils.showProgressDialog(ExamUnitActivity.this);
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(new Action0() {
					@Override
					public void call() {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				})
				.subscribe(new SimpleSubscriber<List<Exam>>() {
					@Override
					public void onNext(List<Exam> exam) {
						// A null or empty result leaves the previous list and adapter in place.
						if (exam != null && exam.size() > 0) {
							exams = exam;
							initRecyclerView();
						}
					}
				}));
	}
	
	private ExamListAdapter.ItemClickListener itemClickListener = new ExamListAdapter.ItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			if (checkLogin()) {
				MobclickAgent.onEvent(context, "event_exam_start");
				Bundle bundle = new Bundle();
				bundle.putSerializable("exam", exams.get(position));
				if (exams.get(position).status == 2) {
					openActivity(MockExamResultActivity.class, bundle);
				}else {
					openActivity(ExamContinueActivity.class, bundle);
				}
			}
		};
	};
}
