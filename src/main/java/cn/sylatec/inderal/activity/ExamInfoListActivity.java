/*
 * Shows one exam as a grid of question groups, together with progress, a duration text and two
 * action buttons, and tracks the exam's state in exam.offset. onCreate reads the intent, then
 * either starts a load task whose ExamLoadCallback fills the shared MyApplication.cache entry for
 * exam.width, or builds the grid from that entry at once. The question screen is opened for
 * request 1000 and hands back the updated exam, which onActivityResult keeps and saves. submitExam
 * and resetExam write the exam and its records to RecordDatabase and redraw the views, and
 * onResume redraws progress or the finished summary.
 */
package cn.sylatec.inderal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.inderal.adapter.PaperAdapter;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.inderal.service.MedalManager;
import cn.sylatec.inderal.task.ListByNameCountTask;
import cn.sylatec.inderal.task.ListRangeQueryTask;
import cn.sylatec.inderal.task.ListRangeTask;
import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

public class ExamInfoListActivity extends BaseActivity {
	/**
	 * examPosition is set only from the "position" extra in onActivityResult; until a result
	 * arrives it stays 0, and that is the value markFinished receives.
	 */
	private int examType;
	private int examPosition;
	
	GridView questionGrid;
	
	PaperAdapter questionAdapter;
	
	ParseState exam;
	
	/**
	 * Passed as "type" to QuestionInfoActivity: 3 when the intent type is 3, otherwise 4.
	 */
	int examMode;
	
	/**
	 * Read from the intent; it chooses the load task and decides whether the reset menu is
	 * inflated.
	 */
	private boolean special = false;

	private TextView progressText;
	private LinearLayout unfinishedLayout;
	private TextView dateText;
	private TextView startButton;
	private TextView secondButton;
	
	private LinearLayout finishedLayout;
	private TextView doneCountText;
	private TextView totalCountText;
	
	private TaskCallback loadCallback = new ExamLoadCallback(this);
	
	private View.OnClickListener buttonClickListener = new ExamButtonClickListener(this);

	AdapterView.OnItemClickListener gridItemClickListener = new ExamListItemClickListener(this);
	
	/**
	 * Whatever its name, this reads the intent extras, sets the title and mode, binds the views,
	 * and then loads or reuses the cached groups. onCreate calls it after setContentView so that
	 * findViewById can find the views.
	 */
	private void showNoNetworkDialog() {
		special = getIntent().getBooleanExtra("special", false);
		exam = (ParseState) getIntent().getSerializableExtra("exam");
		examType = getIntent().getIntExtra("type", 0);
		
		if (examType != 3) {
			setupTitle(exam.mode, true);
			examMode = 4;
		} else {
			setupTitle(getString(R.string.exam_random_start_title), true);
			examMode = 3;
		}
		
		progressText = (TextView) findViewById(R.id.progress_text);
		startButton = (TextView) findViewById(R.id.button_start);
		secondButton = (TextView) findViewById(R.id.button_second);
		unfinishedLayout = (LinearLayout) findViewById(R.id.layout_unfinished);
		
		finishedLayout = (LinearLayout) findViewById(R.id.layout_finished);
		dateText = (TextView) findViewById(R.id.text_date_text);
		
		questionGrid = (GridView) findViewById(R.id.grid_paper);

		doneCountText = (TextView) findViewById(R.id.text_done_count);
		totalCountText = (TextView) findViewById(R.id.text_total_count);
		
		startButton.setOnClickListener(buttonClickListener);
		secondButton.setOnClickListener(buttonClickListener);
		
		// A missing or empty cache list for exam.width starts a task, and the grid is filled later
		// in loadCallback. Otherwise the grid is built right here.
		if (MyApplication.cache.get(exam.width) == null
					|| MyApplication.cache.get(exam.width).size() <= 0) {
			if (special) {
				// Special exams of type 9 or 10 load by type and width, other special exams load
				// by height and width, and regular exams load by the buffer text and width.
				if (examType == 9
						|| examType == 10) {
					new ListRangeTask(loadCallback, context).execute(new String[] {String.valueOf(examType), String.valueOf(exam.width), });
				} else {
					new ListRangeQueryTask(loadCallback, context).execute(new String[] {String.valueOf(exam.height), String.valueOf(exam.width), });
				}
			} else {
				new ListByNameCountTask(loadCallback, context).execute(new String[] {exam.buffer.toString(), String.valueOf(exam.width), });
			}
		} else {
			// start is not stored with the exam: an exam read again from the database counts the
			// bodies of its cached questions, as ExamLoadCallback does for loaded ones.
			exam.start = 0;
			for (StreamState group : MyApplication.cache.get(exam.width)) {
				exam.start += group.items.size();
			}
			// An existing adapter is reused rather than replaced.
			if (questionAdapter == null) {
				questionAdapter = new PaperAdapter(context, MyApplication.cache.get(exam.width));
			}

			questionGrid.setAdapter(questionAdapter);
			questionGrid.setOnItemClickListener(gridItemClickListener);
			updateButtons(exam.offset);

			// For a finished exam the groups are handed over through setCheckableItems in place of
			// the constructor's plain list.
			if (exam.offset == 2) {
				questionAdapter.setCheckableItems(MyApplication.cache.get(exam.width));
			}
		}
	}
	
	/**
	 * Parses exam.suffix as milliseconds for the duration text, for example "14400000" for four
	 * hours, and recounts this exam's answered records into exam.end. It then shows end against
	 * start, for example 12 of 50.
	 */
	void refreshProgress() {
		dateText.setText(AppUtils.formatDuration(Long.parseLong(exam.suffix)));
		exam.end = RecordDatabase.getInstance(context).getExamStore().countRecords(exam.width);
		progressText.setText("" + exam.end + "/" + exam.start + ")");
		updateButtons(exam.offset);

		if (questionAdapter != null) {
			// The cached groups may have changed on the question screen, so the grid is given them
			// again.
			questionAdapter.setItems(MyApplication.cache.get(exam.width));
		}
	}
	
	/**
	 * Swaps to the finished layout and shows exam.length, the correct-answer count set by
	 * submitExam, against exam.start.
	 */
	private void showFinishedState() {
		unfinishedLayout.setVisibility(View.GONE);
		finishedLayout.setVisibility(View.VISIBLE);
		
		doneCountText.setText(String.valueOf(exam.length));
		totalCountText.setText(String.valueOf(exam.start));
		
		if (questionAdapter != null) {
			questionAdapter.setCheckableItems(MyApplication.cache.get(exam.width));
		}
	}
	
	final void submitExam() {
		// The correct count must be stored first because showFinishedState displays it. Only after
		// that are offset 2 and the exam saved, so the stored exam is marked finished.
		exam.length = RecordDatabase.getInstance(context).getExamStore().countCorrectAnswers(exam.width);
			
		//save in database and refresh list
		showFinishedState();
		exam.offset = 2;
		RecordDatabase.getInstance(context).getExamStore().updateExam(exam);
		updateButtons(exam.offset);
		MyApplication.database.markFinished(examPosition);
		
		// A medal is awarded on every submission that reaches this line.
		MedalManager.getInstance(context).awardMedal3();
	}
	
	private void showResetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.controller_reset_title))
			.setMessage(getString(R.string.exam_reset_message))
			.setPositiveButton(getString(R.string.controller_reset_positive), new ExamResetConfirmListener(this))
			.setNegativeButton(getString(R.string.controller_reset_negative), new ExamCancelListener(this))
			.show();
	}

	/**
	 * Returns the exam to offset 0 and restores its time limit according to height. Heights 0, 1,
	 * 2, 9 and 10 get 36,000,000 ms (3600 × 1000 × 10, ten hours), powers of two from 4 to 128 get
	 * 14,400,000 ms (four hours), and any other height keeps its suffix.
	 */
	final void resetExam() {
		exam.offset = 0;
		
		switch (exam.height) {
		case 0:
		case 1:
		case 2:
		case 9:
		case 10:
			exam.suffix = String.valueOf(3600 * 1000 * 10);
			break;
		case 4:
		case 8:
		case 16:
		case 32:
		case 64:
		case 128:
			exam.suffix = String.valueOf(3600 * 1000 * 4);
			break;
		default:
			break;
		}
		
		//clear records
		RecordDatabase.getInstance(context).getExamStore().deleteExamRecords(exam.width);
		RecordDatabase.getInstance(context).getExamStore().updateExam(exam);
		
		// This loop assumes groups are cached for exam.width. Clearing each group's ready flag and
		// each item's complete and position makes the grid start over.
		for (StreamState group : MyApplication.cache.get(exam.width)) {
			group.ready = false;
			
			for (TokenState item : (List<TokenState>) group.items) {
				item.complete = false;
				item.position = -1;
			}
		}

		finishedLayout.setVisibility(View.GONE);
		unfinishedLayout.setVisibility(View.VISIBLE);
		// The records were deleted above, so the recount shows 0 answered, for example 0 of 50.
		refreshProgress();
	}

	/**
	 * The parameter shadows the field, and every call passes exam.offset. Offset 0 shows
	 * start/view, 1 shows continue/view, and 2 shows a greyed start (0xCBCFD1) with analyze. Any
	 * other value leaves the buttons unchanged.
	 */
	public void updateButtons(int examType){
		switch(examType){
		case 0 :
			startButton.setText(getString(R.string.exam_start_button));
			secondButton.setText(getString(R.string.exam_view_button));
			startButton.setTextColor(Color.BLACK);
			secondButton.setTextColor(Color.BLACK);
			break;
		case 1 :
			startButton.setText(getString(R.string.exam_continue_button));
			secondButton.setText(getString(R.string.exam_view_button));
			startButton.setTextColor(Color.BLACK);
			secondButton.setTextColor(Color.BLACK);
			break;
		case 2 :
			startButton.setText(getString(R.string.exam_start_button));
			secondButton.setText(getString(R.string.exam_analyze_button));
			startButton.setTextColor(Color.rgb(0xCB, 0xCF, 0xD1));
			secondButton.setTextColor(Color.BLACK);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000) {
			// If no data comes back, the current exam and examPosition are kept.
			if (data != null) {
				exam = (ParseState) data.getSerializableExtra("exam");
				examPosition = data.getIntExtra("position", -1);
			}
			// A finished exam gets checkable grid items, a medal and markFinished, while an
			// unfinished one only has its items refreshed. Both paths save the exam.
			if (exam.offset == 2) {
				if (questionAdapter != null) {
					questionAdapter.setCheckableItems(MyApplication.cache.get(exam.width));
				}
				MedalManager.getInstance(context).awardMedal3();
				MyApplication.database.markFinished(examPosition);
			} else if (questionAdapter != null) {
				questionAdapter.setItems(MyApplication.cache.get(exam.width));
			}
			RecordDatabase.getInstance(context).getExamStore().updateExam(exam);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_list);
		
		showNoNetworkDialog();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// special has already been read in onCreate, so only special exams show the reset entry.
		if (special) {
			getMenuInflater().inflate(R.menu.reset, menu);
		}
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_exam_reset) {
			showResetDialog();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Android delivers onActivityResult before onResume, so the counts shown here include
		// answers just made on the question screen.
		if (exam.offset != 2) {
			refreshProgress();
		} else {
			showFinishedState();
		}
	}
}
