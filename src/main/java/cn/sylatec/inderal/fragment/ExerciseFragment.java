/*
 * Home tab for practice. It shows answered-versus-total counts and the correct rate, builds the
 * chapter menu, and starts random exams. A random start either asks RecentItemTask or
 * RecentTopTask for an exam, or shows a confirm dialog, depending on login state and trial count.
 * ExamLoadCallback stores the loaded exam in the exam field and calls startAction, which branches
 * on exam.offset: it opens the questions, asks whether to continue or retry, or clears the exam
 * and fetches another. The exam, progressDialog and the package-private methods are shared with
 * the listener and callback classes in this package.
 */
package cn.sylatec.inderal.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.task.ListByNamePageTask;
import cn.sylatec.inderal.task.RecentItemTask;
import cn.sylatec.inderal.task.RecentTopTask;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.QuestionInfoActivity;
import cn.sylatec.inderal.adapter.CategoryMenu;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.TaskCallback;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ExerciseFragment extends Fragment {
	private TextView progressText;
	private TextView summaryText;
	private View detailLayout;
	private View tipLayout;
    	
    /**
     * Set by the load callbacks' onStart and dismissed in their onResult.
     */
    ProgressDialog progressDialog;
    
    private View.OnClickListener randomClickListener = new RandomStartClickListener(this);
    
    /**
     * Written by ExamLoadCallback and read by startAction, the dialog listeners and
     * ExamQuestionsLoadCallback; it is null until the first exam loads.
     */
    ParseState exam;
	private TaskCallback examLoadCallback = new ExamLoadCallback(this);
    private TaskCallback questionLoadCallback = new ExamQuestionsLoadCallback(this);
    
	final void startAction() {
    	// Case 0 opens the questions, loading them first if they are not cached. Case 1 asks
    	// whether to continue or retry. Case 2 clears the exam and fetches a new one. Any other
    	// offset does nothing.
    	switch (exam.offset) {
		case 0: {
    		if (MyApplication.cache.get(exam.width) != null && ((List) MyApplication.cache.get(exam.width)).size() > 0) {
    			openExamQuestions();
    		} else {    			
    			ListByNamePageTask task = new ListByNamePageTask(questionLoadCallback, getActivity());
    			// The task receives the exam's buffer text and its width as a string, and
    			// ExamQuestionsLoadCallback caches the result under that width.
    			task.execute(new String[]{exam.buffer.toString(), String.valueOf(exam.width)});
    		}
    		break;
		}
		case 1: {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.dialog_title));
			builder.setMessage(getString(R.string.exam_reset_message));
			builder.setPositiveButton(getString(R.string.action_continue), new ExamDialogListener(this));
			builder.setNegativeButton(getString(R.string.action_retry), new RetryDialogListener(this));
			builder.show();
			break;
		}
		case 2: {
			// clearExamProgress deletes stored records only when offset is 1, so for offset 2 it
			// only drops cached stream entries before the next fetch.
			clearExamProgress();
			startRandomExercise();
			break;
		}
		default:
			break;
		}
    }
    
	/**
	 * Logged-in users always fetch through RecentItemTask. Others may fetch through RecentTopTask
	 * while the trial count is below 3, so a count of 2 still loads and a count of 3 shows the
	 * confirm dialog. The trial count is not changed here.
	 */
	final void startRandomExercise() {
    	if (MyApplication.userManager.isUserLoggedIn()) {
    		RecentItemTask task = new RecentItemTask(examLoadCallback, getActivity());
        	final String category = "";
        	task.execute(category);
		} else {
			if (MyApplication.userManager.getTrialCount() < 3) {
				RecentTopTask task = new RecentTopTask(examLoadCallback, getActivity());
				task.execute("");
				return;
			}
			// The legacy-expired flag only picks which message and button label the confirm dialog
			// shows.
			if (MyApplication.userManager.isLegacyExpired()) {
				showConfirmDialog(getString(R.string.alert_trial_end), getString(R.string.action_buy));
			} else {
				showConfirmDialog(getString(R.string.alert_trial_reminder, MyApplication.currentYear), getString(R.string.action_activate));
			}
		}
    }
    
	/**
	 * Opens the exam with position -1 and examShowAnswerType 0, passing the whole exam object.
	 */
	final void openExamQuestions() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putInt("position", -1);
        bundle.putInt("examShowAnswerType", 0);
        bundle.putSerializable("exam", exam);
        ((BaseActivity) getActivity()).openActivity(QuestionInfoActivity.class, bundle);
	}
    
	final void clearExamProgress() {
		// Stored records and the exam row are deleted only for an exam in progress (offset 1).
		if (exam.offset == 1) {
    		RecordDatabase.getInstance(getActivity()).getExamStore().deleteExamRecords(exam.width);
    		RecordDatabase.getInstance(getActivity()).getExamStore().deleteExam(exam.width);
    	}
    	// Each stream's entry is removed by its num, using the list cached under the exam's width.
    	List<StreamState> states = (List<StreamState>) MyApplication.cache.get(exam.width);
    	if (states != null && states.size() > 0) {
    		for (StreamState state : states) {
    			// drop the cached entry of each of the exam's streams
    			MyApplication.cache.remove(state.num);
    		}
    	}
	}
    
    /**
     * Hides the tip views and tells MyApplication.database, which onCreateView checks through
     * isFirstStartApp.
     */
    public void hideLoadingViews() {
    	detailLayout.setVisibility(View.GONE);
    	tipLayout.setVisibility(View.GONE);
    	MyApplication.database.setFirstStartApp();
    }
    
    /**
     * The confirm button goes to the main screen's page 5. The other button resets the trial
     * count, clears stored exams and retries the random start.
     */
    public void showConfirmDialog(String title, String confirm) {
    	new AlertDialog.Builder(getActivity())
		.setTitle(getString(R.string.dialog_title))
		.setMessage(title)
		.setPositiveButton(confirm, new GoToMainDialogListener(this))
		.setNegativeButton(getString(R.string.action_continue), new ResetProgressDialogListener(this)).show();
    }
    
    public void refreshCounts() {
		// Example: 120 answered records against 3000 question bodies shows "120/3000".
		final int count = RecordDatabase.getInstance(getActivity()).countRecords(null);
    	final int total = QuestionDatabase.getInstance(getActivity()).countQuestionBodies();
    	progressText.setText(count + "/" + total);
    	summaryText.setText(RecordDatabase.getInstance(getActivity())
    			.getCorrectRate(null));
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exercise, container, false);
		Button randomButton=(Button) view.findViewById(R.id.buttonRandom);
		LinearLayout chapterLayout=(LinearLayout) view
				.findViewById(R.id.linearLayoutChapter);
		new CategoryMenu(getActivity(), chapterLayout);	
		
		randomButton.setOnClickListener(randomClickListener);
		
		progressText = (TextView) view.findViewById(R.id.progress_text);
		summaryText = (TextView) view.findViewById(R.id.summary_text);
		detailLayout = view.findViewById(R.id.detail_layout);
		tipLayout = view.findViewById(R.id.tip_layout);
		// The tip and detail views stay visible until hideLoadingViews records that the first
		// start is over.
		if (MyApplication.database.isFirstStartApp()) {
			detailLayout.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.VISIBLE);
		} else {
			detailLayout.setVisibility(View.GONE);
			tipLayout.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page view that onResume starts, so the two calls stay paired.
		MobclickAgent.onPageEnd("page_home_exercise");
	}


	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on every resume so the counts reflect answers given on other screens.
		refreshCounts();
		MobclickAgent.onPageStart("page_home_exercise");
	}
}
