/*
 * Pages through questions in a ViewPager in modes chosen by the intent's type: 1, 2 and 6 load
 * question lists through background tasks, while 3 and 4 are exam modes that take a ParseState
 * from the intent and its questions from MyApplication.cache. position, questionList and the flags
 * checked and favorite are shared state: refreshCurrent reads the question at position and redraws
 * the toolbar, while nextQuestion, previousQuestion and updateProgress move or report on it. In
 * exam modes a once-per-second countdown runs until exam.offset becomes 2, and finish returns the
 * exam and position to the caller with result code 1000 while saving the answer log.
 */
package cn.sylatec.inderal.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.adapter.ExercisePagerAdapter;
import cn.sylatec.inderal.component.QuestionViewPager;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.inderal.task.ListByKeyTask;
import cn.sylatec.inderal.task.ListByNameTask;
import cn.sylatec.inderal.task.ListSearchTask;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Question paper browser activity.
 */
public class QuestionInfoActivity extends BaseActivity {

	/**
	 * True when answers are shown for the current question; refreshCurrent sets it only for exam
	 * types whose offset is 2.
	 */
	boolean checked = false;

	/**
	 * Read by updateProgress to close an unfinished exam; package-private and not set by this
	 * class's own methods.
	 */
	boolean examMode;

	boolean favorite = false;

	/**
	 * Index of the current question in questionList; -1 until initData sets it.
	 */
	int position = -1;

	int type;

	QuestionViewPager questionPager;

	private View sideDivider;

	private TextView sideValue;

	private TextView sideLabel;

	private TextView progressText;

	private TextView rateText;

	private TextView examIndexText;

	private TextView examTotalText;

	TextView timeText;

	/**
	 * Exam state for types 3 and 4; offset 0 is moved to 1 by the first updateProgress, and offset
	 * 2 stops the countdown, shows answers and keeps the bottom bar visible.
	 */
	ParseState exam;

	/**
	 * Comma-terminated answer ids built by appendAnswer and saved in finish.
	 */
	private String answerLog;

	private String cateNo;

	// Total question number.
	int totalCount;

	// Current display question.
	private StreamState currentQuestion;

	// Questions filtered for display by buildVisibleList().
	private List displayList;

	private TextView checkView;

	private TextView favoriteView;

	private LinearLayout bottomLayout;

	/**
	 * All questions queries.
	 */
	List questions;

	/**
	 * List the pager shows: displayList for type 4 with a negative showAnswerType, otherwise
	 * questions.
	 */
	private List questionList;
	int total;
	List cachedList;
	ExercisePagerAdapter pagerAdapter;

	/**
	 * Changed from 0 only when exam.offset is 2; a negative value selects the filtered
	 * displayList.
	 */
	private int showAnswerType = 0;

	/**
	 * Compared with totalCount in type 5 to decide when the session is complete.
	 */
	private int answeredCount = 0;

	private TaskCallback loaderCallback = new QuestionInfoLoader(this);

	private TaskCallback reloadCallback = new QuestionInfoReloader(this);

	private View.OnClickListener clickListener = new ToolbarClickListener(this);

	private ViewPager.OnPageChangeListener pageListener = new QuestionPageChangeListener(
			this);

	private TaskCallback pageCallback = new QuestionPageCallback(
			this);

	/**
	 * Scheduled every 1000 ms in exam modes not at offset 2; cancelled when the exam ends or the
	 * activity is destroyed.
	 */
	private TimerTask countdownTask = new CountdownTask(this);

	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * Construct the display questions from all the questions.
	 *
	 * @return List of to-be-displayed questions.
     */
	private List buildVisibleList() {
		// Each question with at least one item is copied with only its incomplete items, e.g. a
		// question with three items of which two are complete yields a copy holding one item;
		// questions left with none are dropped. The copy takes the original's other field values
		// directly.
		List list = new ArrayList();
		for (StreamState buffer : (List<StreamState>) questions) {
			if (buffer != null && buffer.items != null
					&& buffer.items.size() > 0) {
				StreamState q = new StreamState();
				q.items = new ArrayList();
				for (TokenState item : (List<TokenState>) buffer.items) {
					if (!item.complete) {
						q.items.add(item);
					}
				}
				if (q.items.size() > 0) {
					q.num = buffer.num;
					q.name = buffer.name;
					q.info = buffer.info;
					q.headBuffer = buffer.headBuffer;
					q.bodyBuffer = buffer.bodyBuffer;
					q.flags = buffer.flags;
					q.tag = buffer.tag;
					q.state = buffer.state;
					q.ready = buffer.ready;
					list.add(q);
				}
			}
		}
		return list;
	}

	private void initData() {
		Bundle data = getIntent().getExtras();
		// type is read first because setupActionBar and initViews choose layouts and button states
		// from it.
		type = data.getInt("type");
		setupActionBar();
		initViews();
		questionPager = (QuestionViewPager) findViewById(R.id.question_viewpager);
		questions = new ArrayList();
		switch (type) {
		case 1: {
			position = data.getInt("position");
			// This local shadows the field, so the field cateNo stays unset for types 1 and 2; the
			// list arrives through loaderCallback and setupPager is not called in this branch.
			String cateNo = data.getString("cateNo");
			new ListByKeyTask(loaderCallback, context).execute(cateNo);
			break;
		}
		case 2: {
			position = data.getInt("position");
			String cateNoB = data.getString("cateNo");
			// Type 2 reports through reloadCallback instead of loaderCallback.
			new ListByNameTask(reloadCallback, context).execute(cateNoB);
			break;
		}
		case 3:
		case 4:
			exam = (ParseState) data
					.getSerializable("exam");
			// The countdown starts at once and ticks every second unless the exam is at offset 2,
			// which instead reads how answers are shown.
			if (exam.offset != 2) {
				new Timer().schedule(countdownTask, 0L, 1000L);
			} else {
				showAnswerType = data.getInt("examShowAnswerType");
			}
			// Questions are cached under the exam's width value.
			questions = (List) MyApplication.cache.get(exam.width);
			// A negative showAnswerType shows only the filtered list and starts at its first
			// entry.
			if (showAnswerType < 0
					&& questions != null
					&& questions.size() > 0) {
				displayList = buildVisibleList();
				position = 0;
			} else {
				position = data.getInt("position");
			}
			// A negative position is resolved by skipFlagged to the first question whose ready
			// flag is false.
			if (position < 0) {
				position = skipFlagged(position);
			}
			cachedList = null;
			setupPager();
			break;
		case 6:
			cateNo = data.getString("cateNo");
			if (CommonUtils.isNotBlank(cateNo)) {
				// Type 6 counts the category's questions for the progress display and resets the
				// answer log before loading.
				totalCount = QuestionDatabase.getInstance(context).countQuestionBodiesByCate(cateNo);
				answerLog = "";
				new ListSearchTask(pageCallback, context).execute(cateNo);
			}
			break;
		}
	}

	private void initViews() {
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		TextView lastView = (TextView) findViewById(R.id.last_text_view);
		TextView nextView = (TextView) findViewById(R.id.next_text_view);
		favoriteView = (TextView) findViewById(R.id.favorite_text_view);
		checkView = (TextView) findViewById(R.id.check_text_view);
		TextView paperView = (TextView) findViewById(R.id.paper_text_view);
		// These redraws need favoriteView and checkView assigned just above.
		updateFavoriteView();
		updateCheckView();
		lastView.setOnClickListener(clickListener);
		nextView.setOnClickListener(clickListener);
		favoriteView.setOnClickListener(clickListener);
		checkView.setOnClickListener(clickListener);
		// Exam modes hide the paper button and disable the answer toggle.
		if (type == 3
				|| type == 4) {
			paperView.setVisibility(View.GONE);
		} else {
			paperView.setVisibility(View.VISIBLE);
			paperView.setOnClickListener(clickListener);
		}
		if (type == 4
				|| type == 3) {
			checkView.setEnabled(false);
		} else {
			checkView.setEnabled(true);
		}
	}

	private void updateBottomVisibility() {
		// The bottom toolbar is hidden only while an exam of type 3 or 4 exists and is not at
		// offset 2.
		if ((type == 3
				|| type == 4)
				&& exam != null
				&& exam.offset != 2) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	final void updateFavoriteView() {
		if (favorite) {
			favoriteView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bottom_remove_star_btn, 0, 0);
			favoriteView.setText(R.string.remove_favorite_text);
		} else {
			favoriteView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.add_star_btn, 0, 0);
			favoriteView.setText(R.string.add_favorite_text);
		}
	}

	final void updateCheckView() {
		if (checked) {
			checkView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.show_answer_btn, 0, 0);
		} else {
			checkView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.hide_answer_btn, 0, 0);
		}
		// Exam types, where initViews disables this button, use a different text color.
		if (type == 3
				|| type == 4) {
			checkView.setTextColor(0xffcbcfd1);
		} else {
			checkView.setTextColor(0xff929292);
		}
	}

	/**
	 * Refresh current question.
	 */
	final void refreshCurrent() {
		// Throws if position is outside questionList; showCurrent catches this, setupPager does
		// not.
		currentQuestion = (StreamState) questionList.get(position);
		favorite = RecordDatabase.getInstance(activity).isFavorite(
				currentQuestion.num);
		if (type == 3
				|| type == 4) {
			checked = exam != null
					&& exam.offset == 2;
		} else {
			checked = false;
		}
		updateFavoriteView();
		updateCheckView();
	}

	/**
	 * Set data source for the view.
	 */
	final void setupPager() {
		// questionList must be chosen before the adapter is built, since the adapter receives it.
		questionList = type == 4
				&& showAnswerType < 0 ? displayList : questions;
		pagerAdapter = new ExercisePagerAdapter(getSupportFragmentManager(),
				questionList, type, exam);
		questionPager.setAdapter(pagerAdapter);
		questionPager.addOnPageChangeListener(pageListener);
		// refreshCurrent then syncs the toolbar with the selected position.
		questionPager.setCurrentItem(position);
		refreshCurrent();
	}

	/**
	 * Show action bar.
	 */
	private void setupActionBar() {
		// loadingDialog holds the support action bar, which shows a custom view in place of the
		// title.
		loadingDialog = getSupportActionBar();
		loadingDialog.setDisplayHomeAsUpEnabled(true);
		loadingDialog.setDisplayShowTitleEnabled(false);
		loadingDialog.setDisplayShowCustomEnabled(true);
		loadingDialog.setDisplayShowHomeEnabled(true);
		View view;
		// The exam layout fills the index, total and timer views; other types fill the progress
		// views. Only the chosen layout's views are assigned, and updateProgress touches only the
		// set matching the type.
		if (type == 3 || type == 4) {
			view = inflater
					.inflate(R.layout.actionbar_exam, null);
			examIndexText = (TextView) view
					.findViewById(R.id.exam_index);
			examTotalText = (TextView) view
					.findViewById(R.id.exam_total);
			timeText = (TextView) view
					.findViewById(R.id.time_text);
		} else {
			view = inflater
					.inflate(R.layout.actionbar_progress, null);
			TextView actionTitie = (TextView) view
					.findViewById(R.id.action_title);
			rateText = (TextView) view
					.findViewById(R.id.rate);
			progressText = (TextView) view
					.findViewById(R.id.progress);
			sideLabel = (TextView) view
					.findViewById(R.id.side_label);
			sideValue = (TextView) view
					.findViewById(R.id.side_value);
			sideDivider = view.findViewById(R.id.side_divider);
			if (type == 2){
				actionTitie.setText(getString(R.string.nav));
			}
		}
		loadingDialog.setCustomView(view);
	}

	private void invalidateActionBar() {
		loadingDialog.getCustomView().invalidate();
	}

	/**
	 * Select the certain position's question to display
	 */
	private void showCurrent() {
		try {
			// A failure such as an out-of-range position is printed and the pager stays on its old
			// page.
			currentQuestion = (StreamState) questionList.get(position);
			refreshCurrent();
			questionPager.setCurrentItem(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void appendAnswer(int answerId) {
		// For example, answers 12 then 7 appended to an empty log give "12,7,".
		answerLog = answerLog + answerId
				+ ",";
	}

	protected int skipFlagged(int start) {
		// Clamps start into 0..size-1, then advances past questions whose ready flag is set,
		// stopping at the last index; for flags [true, true, false] and start -1 it returns 2, and
		// if every flag is set it returns the last index. An empty list gives -1.
		if (start < 0) {
			start = 0;
		}
		if (start >= questions.size()) {
			start = questions.size() - 1;
		}
		while (start < questions.size()
				- 1
				&& ((StreamState) questions.get(start)).ready) {
			start++;
		}
		return start;
	}

	public void showDialog(String content) {
		// The positive button goes through OpenMainTabListener and the negative through
		// FinishActivityListener.
		new AlertDialog.Builder(context)
				.setTitle(getString(R.string.answer_upload_failure_dialog_title))
				.setMessage(content)
				.setPositiveButton(getString(R.string.exam_save_confirm_btn),
						new OpenMainTabListener(this)).setNegativeButton(getString(R.string.login_dialog_cancel),
						new FinishActivityListener(this)).show();
	}

	public void addFavorite() {
		// Records the favorite both as a settings flag keyed by the question number and in
		// RecordDatabase; favoriteView is not redrawn here, so updateFavoriteView must follow.
		MyApplication.settings.putInt(
				"" + currentQuestion.num, 1);
		RecordDatabase.getInstance(activity).addFavorite(
				currentQuestion.num, currentQuestion.name);
		CommonUtils.showShortToast(activity,
				getString(R.string.favorite_successful));
		favorite = true;
	}

	@Override
	public void finish() {
		// Exam types attach the exam and position with result code 1000 before the log is saved
		// and, for type 3, the exam stored.
		if (type == 3
				|| type == 4) {
			Intent intent = new Intent();
			intent.putExtra("exam", exam);
			intent.putExtra("position", position);
			setResult(1000, intent);
		}
		MyApplication.database.saveAnswerLog(
				type, answerLog);
		if (type == 3) {
			RecordDatabase.getInstance(context).getExamStore().updateExam(exam);
		}
		super.finish();
	}

	public void removeFavorite() {
		// Mirrors addFavorite: the flag is set to 0 and the record deleted, again without
		// redrawing the button.
		MyApplication.settings.putInt(
				"" + currentQuestion.num, 0);
		RecordDatabase.getInstance(activity).deleteFavorite(
				currentQuestion.num);
		CommonUtils.showShortToast(activity, getString(R.string.remove_favorite_successful));
		favorite = false;
	}

	public void finishExam() {
		Bundle params = new Bundle();
		params.putInt("type", type);
		params.putSerializable("exam", exam);
		// getCallingActivity is null unless this activity was started for a result; in that case
		// ExamInfoListActivity is opened instead of returning a result.
		ComponentName caller = getCallingActivity();
		String callerName = null;
		if (caller != null) {
			callerName = caller.getClassName();
		}
		if (callerName != null && getString(R.string.exam_name).equals(callerName)) {
			Intent intent = new Intent();
			intent.putExtras(params);
			setResult(1000, intent);
		} else {
			((BaseActivity) context).openActivity(
					ExamInfoListActivity.class, params);
		}
		activity.finish();
	}

	public void updateProgress() {
		// total starts as totalCount and, for exam types, is replaced by exam.start.
		int total = totalCount;
		int answered;
		switch (type) {
		case 1:
			answered = RecordDatabase.getInstance(context).countRecords((String) null);
			rateText.setText(RecordDatabase.getInstance(context)
					.getCorrectRate((String) null));
			progressText.setText(answered + "/" + total);
			break;
		case 2:
			sideLabel.setVisibility(View.GONE);
			sideValue.setVisibility(View.GONE);
			rateText.setVisibility(View.GONE);
			progressText.setVisibility(View.GONE);
			sideDivider.setVisibility(View.GONE);
			break;
		case 3:
		case 4:
			// The first update moves offset 0 to 1 and stores it.
			if (exam.offset == 0) {
				exam.offset = 1;
				RecordDatabase.getInstance(context).getExamStore().updateExam(exam);
			}
			total = exam.start;
			// exam.end holds the number of recorded answers for this exam, keyed by width.
			exam.end = RecordDatabase.getInstance(context).getExamStore()
					.countRecords(exam.width);
			answered = exam.end;
			if (exam.offset != 2) {
				// With examMode set and answers missing, e.g. 30 of 50, the exam closes as timed
				// out: correct answers are counted into exam.length, the countdown stops and
				// offset becomes 2.
				if (examMode && answered < total) {
					exam.length = RecordDatabase.getInstance(context)
							.getExamStore().countCorrectAnswers(exam.width);
					CommonUtils.showShortToast(context, getString(R.string.exam_time_over));
					countdownTask.cancel();
					exam.offset = 2;
					RecordDatabase.getInstance(context).getExamStore().updateExam(exam);
					finishExam();
				}
				// When every question is answered, e.g. 50 of 50, the score is stored and the exam
				// finishes without changing offset; this test and the one above cannot both pass
				// in one call.
				if (answered >= total) {
					exam.length = RecordDatabase.getInstance(context)
							.getExamStore().countCorrectAnswers(exam.width);
					countdownTask.cancel();
					RecordDatabase.getInstance(context).getExamStore().updateExam(exam);
					finishExam();
				}
			}
			examIndexText.setText(String.valueOf(position + 1));
			examTotalText.setText(String.valueOf(questions.size()));
			// exam.suffix must hold a decimal number, or parseLong throws.
			timeText.setText(AppUtils.formatDuration(Long
					.parseLong(exam.suffix)));
			break;
		case 6:
			// Here answered holds the category's total question count and answerCount the recorded
			// answers, shown as answers over total.
			answered = QuestionDatabase.getInstance(context).countQuestionBodiesByCate(cateNo);
			int answerCount = RecordDatabase.getInstance(context).countRecords(cateNo);
			rateText.setText(RecordDatabase.getInstance(context).getCorrectRate(cateNo));
			progressText.setText(answerCount + "/" + answered);
			break;
		}
		invalidateActionBar();
	}

	public void nextQuestion() {
		switch (type) {
		case 1:
		case 2:
			if (position < questions.size() - 1) {
				position++;
				showCurrent();
			} else {
				CommonUtils.showShortToast(context, getString(R.string.practice_end));
			}
			break;
		case 3:
		case 4:
			// With a negative showAnswerType the bound is the filtered list's last index.
			if (position < ((showAnswerType < 0) ? displayList
					.size() - 1 : questions.size()
					- 1)) {
				position++;
				showCurrent();
			} else {
				CommonUtils.showShortToast(context, getString(R.string.practice_end));
			}
			break;
		case 5:
			if (position < questions.size() - 1) {
				// Reaching the answeredCount quota ends the session with the dialog even before
				// the last question.
				if (answeredCount < totalCount) {
					position++;
					showCurrent();
				} else {
					CommonUtils.showShortToast(context, getString(R.string.complete_count)
							);
					showDialog(getString(R.string.answer_upload_failure_dialog_content, MyApplication.currentYear));
				}
			} else {
				// At the last question the first test question is marked in the database before
				// the same dialog appears.
				MyApplication.database.setFirstTestQuestion();
				showDialog(getString(R.string.answer_upload_failure_dialog_content, MyApplication.currentYear));
			}
			break;
		case 6:
			if (position < questions.size() - 1) {
				position++;
				showCurrent();
			} else {
				CommonUtils.showShortToast(context, getString(R.string.practice_end));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_info);
		// Any exception during setup is only printed, leaving the screen partly initialized.
		try {
			initData();
			updateBottomVisibility();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (type == 4
				|| type == 3) {
			// Stops the countdown so it does not keep ticking after the activity is gone.
			countdownTask.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish replaces this bare result with the exam extras for types 3 and 4.
			setResult(1000);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		} else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}

	public void previousQuestion() {
		// Moves back one question; at index 0 only a toast is shown.
		if (position > 0) {
			position--;
			showCurrent();
		} else {
			CommonUtils.showShortToast(context, getString(R.string.first_question));
		}
	}

}
