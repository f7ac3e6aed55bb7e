/*
 * Hosts the question pager for practice and exams. onCreate picks a QuestionPresenter by the
 * intent's type and passes this activity as its ViewCallback, whose methods set the pager adapter,
 * answer sheet, index, title and timer. Between onStart and onStop the activity is registered on
 * the default EventBus, and navigation, action bar, answer sheet, cache and model events go to the
 * presenter or the pager. Exam types 3 and 4 get extra exit handling: back pauses the timer and
 * asks, and finish returns the exam and position with result code 1000. Every finish saves the
 * presenter's cachedIds to AppSettings.
 */
package cn.sylatec.question.view;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.component.CycleViewPager;
import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.db.ExamDatabase;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.util.AnalyticsUtils;
import cn.sylatec.common.util.CommonUtils;
import cn.sylatec.question.QuestionR;
import cn.sylatec.question.QuestionViewPager;
import cn.sylatec.question.event.EventBusModelEvent;
import cn.sylatec.question.event.AddQuestionCacheEvent;
import cn.sylatec.question.event.GoAnswerSheetEvent;
import cn.sylatec.question.event.QuestionNavigateEvent;
import cn.sylatec.question.event.UpdateActionBarEvent;
import cn.sylatec.question.presenter.AnswerSheetPresenter;
import cn.sylatec.question.presenter.CachedExamPresenter;
import cn.sylatec.question.presenter.DefaultExamPresenter;
import cn.sylatec.question.presenter.PracticePresenter;
import cn.sylatec.question.presenter.QuestionPresenter;
import cn.sylatec.question.presenter.QuickExamPresenter;
import cn.sylatec.question.presenter.TimedExamPresenter;
import cn.sylatec.question.view.adapter.QuestionPagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe: 负责展示所有题目，考试
 */
public class QuestionActivity extends BaseActivity implements QuestionPresenter.ViewCallback {
    private TextView indexText;
	private TextView timeText;
	private ImageView timerSwitch;
    private QuestionViewPager viewPager;
	private CycleViewPager answerSheet;
	private LinearLayout maskLayout;
	private QuestionPagerAdapter pagerAdapter;
	public QuestionPresenter presenter;
	/**
	 * Mirrors maskLayout's visibility; toggleAnswerSheet flips it between GONE and VISIBLE.
	 */
	private int sheetVisibility= View.GONE;
	/**
	 * The intent's exam, read here only for its status; results carry the presenter's exam
	 * instead.
	 */
	private Exam exam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    setWindowMode(1);
        setContentView(QuestionR.layout.activity_question);
	    // Views and exam are set before the presenter is built, since it receives this activity as
	    // its callback and any call it makes while being built needs them.
	    initData();
	    initViews();
	    exam= (Exam) getIntent().getSerializableExtra("exam");
	    // getExtras must be non-null here; a missing type reads as 0 and falls to
	    // DefaultExamPresenter.
	    presenter= createPresenter(getIntent().getExtras().getInt("type"));
    }

    @Override protected void onStart() {
        super.onStart();
        // Registered only while started, so events posted while stopped are not delivered here.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override protected void onResume() {
        super.onResume();
	    if(presenter!=null){
		    presenter.resume();
	    }
    }

    @Override
    protected void onStop() {
        super.onStop();
	    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
	    if(presenter!=null){
		    presenter.release();
	    }
    }

    //根据传入参数新建presenter
    private QuestionPresenter createPresenter(int type) {
	    QuestionPresenter presenter;
	    // Types 3 and 4 share TimedExamPresenter; 6 and any unlisted type, for example 5, get
	    // DefaultExamPresenter.
	    switch (type) {
		    case 1:
			    presenter = new PracticePresenter(this, getIntent().getExtras(), this);
			    break;
		    case 2:
			    presenter = new QuickExamPresenter(this, getIntent().getExtras(), this);
			    break;
		    case 3:
			    presenter = new TimedExamPresenter(this, getIntent().getExtras(), this);
			    break;
		    case 4:
			    presenter = new TimedExamPresenter(this, getIntent().getExtras(), this);
			    break;
		    case 6:
			    presenter = new DefaultExamPresenter(this, getIntent().getExtras(), this);
			    break;
		    case 9:
			    presenter = new CachedExamPresenter(this, getIntent().getExtras(), this);
			    break;
		    case 10:
			    presenter = new AnswerSheetPresenter(this, getIntent().getExtras(), this);
			    break;
		    default:
			    presenter = new DefaultExamPresenter(this, getIntent().getExtras(), this);
			    break;
	    }
	    return presenter;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // UI事件
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void initViews() {
	   setToolbar((Toolbar) findViewById(QuestionR.id.toolbar));
	    timerSwitch=(ImageView)findViewById(QuestionR.id.img_timer_switch);
		timerSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pauseTimer();
			}
		});
	    viewPager = (QuestionViewPager) findViewById(QuestionR.id.question_viewpager);
	    answerSheet = (CycleViewPager) findViewById(QuestionR.id.mpg_exam_info_gridview);
        maskLayout = (LinearLayout) findViewById(QuestionR.id.fl_question_mask);
        indexText=(TextView)findViewById(QuestionR.id.actionbar_question_index);
	    timeText=(TextView)findViewById(QuestionR.id.txt_exam_time);
	    answerSheet.setCycOnItemClickListener(new CycleViewPager.OnItemClickListener() {
		    @Override
		    public void onItemClick(int position) {
			    // The index is read before the jump so analytics get both the question left and
			    // the one picked; the jump itself has no animation.
			    int oldIndex = viewPager.getCurrentItem();
			    viewPager.setCurrentItem(position, false);
			    toggleAnswerSheet();
			    AnalyticsUtils.builder().setCategory("app_e_navigate")
					    .setPage("app_p_question_detail")
					    .setFromId(presenter.questions.get(oldIndex).id)
					    .setToId(presenter.questions.get(position).id)
					    .send(QuestionActivity.this);
		    }
	    });
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
	            toggleAnswerSheet();
            }
        });

        findViewById(QuestionR.id.actionbar_question_selected).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
	            toggleAnswerSheet();
            }
        });

	    findViewById(QuestionR.id.btn_commit_exam).setOnClickListener(new View.OnClickListener() {
		    @Override public void onClick(View view) {
			    presenter.commitExam();
		    }
	    });
    }

    /**
     * 切换答题卡显示状态
     */
    private void toggleAnswerSheet() {
	    // The sheet is refreshed before it is shown, so answers given since it was last open
	    // appear.
	    if (sheetVisibility== View.GONE) {
		    resetAnswerSheet();
		    sheetVisibility = View.VISIBLE;
	    } else if(sheetVisibility== View.VISIBLE){
		    sheetVisibility = View.GONE;
	    }
	    maskLayout.setVisibility(sheetVisibility);
    }
	private void pauseTimer(){
		// Only timed presenters pause, so for other presenters a tap does nothing.
		if (presenter instanceof TimedExamPresenter){
			((TimedExamPresenter)presenter).pauseTimer();
			timerSwitch.setBackgroundResource(QuestionR.drawable.pause);
			// Save-and-exit finishes, which writes results in finish; continue restarts the timer.
			showExitDialog();
		}
	}
	private void showExitDialog(){
		new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(getString(QuestionR.string.prompt)).content(getString(QuestionR.string.dialog_message_submit)).positiveText(getString(QuestionR.string.exam_dialog_save_exit)).onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
				finish();
			}
		}).negativeText(getString(QuestionR.string.exam_dialog_contiue)).onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
			// Reached only through pauseTimer, so the cast to TimedExamPresenter matches.
			@Override
			public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
				((TimedExamPresenter)presenter).startTimer();
				timerSwitch.setBackgroundResource(QuestionR.drawable.start);
			}
		}).show();
	}
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Presenter.ViewCallback
    ////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 设置答题卡
	 */
    public void setQuestions(List<Question> questions) {
	    // Without an exam, the sheet gets status -1.
	    if (exam!=null) {
		    answerSheet.setData(questions, exam.status);
	    } else {
		    answerSheet.setData(questions, -1);
	    }
    }

    public void highlightSheetItem(int position) {
	   answerSheet.setCurrentPage(position);
    }
	public void resetAnswerSheet(){
		answerSheet.refreshAdapters();
	}
    public void setIndexText(Spanned indexText) {
        this.indexText.setText(indexText);
    }

    public void setActionBarTitle(String title) {
        ((TextView) findViewById(QuestionR.id.actionbar_title)).setText(title);
    }

	public void setTimeText(String time){
		timeText.setText(time);
	}
	public void showTimer(){
		findViewById(QuestionR.id.rl_exam_timer).setVisibility(View.VISIBLE);
	}
    @Override public void setAdapter(FragmentStatePagerAdapter adapter,
        ViewPager.OnPageChangeListener optionSelected,
        int currentIndex) {
	   // The listener is added before the adapter and before setCurrentItem, so a page change from
	   // that call reaches it.
	   viewPager.addOnPageChangeListener(optionSelected);
        viewPager.setAdapter(adapter);
        // Only a QuestionPagerAdapter is kept; any other adapter leaves pagerAdapter null, and
        // setCurrentQuestion then does nothing.
        if (adapter instanceof QuestionPagerAdapter) {
	        pagerAdapter = (QuestionPagerAdapter) adapter;
        }
	    viewPager.setCurrentItem(currentIndex);
        //if index = 0, it won't call onPageSelected()
        if (currentIndex==0) {
	        setCurrentQuestion(0);
        }
    }
	/**
	 * 显示到达首尾Toast
	 **/
	@Override
	public void showBoundaryToast(){
		// Last index, for example 49 for 50 pages.
		int size=viewPager.getAdapter().getCount()-1;
		// The first-question toast needs paging enabled at index 0, and the last-question toast
		// needs paging disabled at the last index. For exam types 3 and 4 the last one also goes
		// back to the answer sheet through returnResult.
		if (presenter.currentPosition==0&&viewPager.isPagingEnabled()) {//到头了
			CommonUtils.showToast(this,getString(QuestionR.string.first_question));
		} else if (presenter.currentPosition==size&&!viewPager.isPagingEnabled()) {//到尾了
			CommonUtils.showToast(this,getString(QuestionR.string.last_question));
			if(presenter.examType== 3||presenter.examType== 4){
				returnResult();
			}
		}
	}
    @Override public void onPageSelected(int position) {
	    setCurrentQuestion(position);
    }

    public void setCurrentQuestion(int position) {
	    if (pagerAdapter != null) {
            pagerAdapter.setCurrentPage(viewPager, position);
        }
    }
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onQuestionEvent(QuestionNavigateEvent event) {
		// The position is clamped to 0..size-1; at either end a toast appears and the pager is set
		// to the same item again.
		if(event.previous){
			if(presenter.currentPosition>0){
				presenter.currentPosition--;
			}else{
				CommonUtils.showToast(this,getString(QuestionR.string.first_question));
			}
		}else{
			if(presenter.currentPosition<presenter.questions.size()-1){
				presenter.currentPosition++;
			}else	{
				CommonUtils.showToast(this,getString(QuestionR.string.last_question));
			}
		}
		viewPager.setCurrentItem(presenter.currentPosition);
	}
    /**
     * 更新actionbar
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActionBar(UpdateActionBarEvent event) {
        this.presenter.updateActionBar();
    }
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGoAnswerSheet(GoAnswerSheetEvent event) {
            returnResult();
	}
    /**
     * 添加问题缓存
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddQuestionCache(AddQuestionCacheEvent event) {
       // Ids accumulate with a trailing comma: adding 7 to "3," gives "3,7,". finish saves the
       // string per exam type.
       this.presenter.cachedIds+= event.getQuestionId() + ",";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusModel(EventBusModelEvent event) {
        // The event model must be a String, because it is cast before being passed on.
        this.presenter.handleModel((String) event.getModel());
    }

	public void returnResult(){
		Bundle bundle = new Bundle();
		bundle.putInt("type", presenter.examType);
		bundle.putSerializable("exam", presenter.exam);
		boolean isLaunch=false;
		// getCallingActivity is null unless this activity was started for a result.
		ComponentName componentName = getCallingActivity();
		String callingActivityName = (componentName != null) ? componentName.getClassName() : null;
		if (callingActivityName!=null) {
			isLaunch = "cn.sylatec.question.view.ExamContinueActivity".equals(callingActivityName);//被拉起
		}
		// When ExamContinueActivity is waiting for a result, the result goes back to it; otherwise
		// a new ExamContinueActivity is opened with the type and exam.
		if (isLaunch) {
			Intent data = new Intent();
			data.putExtras(bundle);
			// For exam types 3 and 4, finish replaces this result with one that carries both the
			// exam and the position.
			setResult(1000, data);
		}
		else {
			((BaseActivity) context).openActivity(ExamContinueActivity.class, bundle);
		}
		finish();
	}

	@Override public void finish() {
		// Exam types 3 and 4 return the presenter's exam and current position, which
		// ExamContinueActivity reads in onActivityResult.
		if(presenter.examType== 3||presenter.examType== 4){
			Intent data=new Intent();
			data.putExtra("exam",presenter.exam);
			data.putExtra("position", presenter.currentPosition);
			setResult(1000, data);
		}

		// Runs on every finish, including the dialog's save-and-exit and returnResult.
		AppSettings.getInstance().saveCache(presenter.examType,presenter.cachedIds);

		// Only type 3 is written to the database here, through the DAO chosen by the exam mode.
		if(presenter.examType== 3){
			if (AppSettings.getInstance().getExamMode()== 9) {
				ExamDatabase.getInstance(context).getMockExamDao().updateExam(presenter.exam);
			}
			else {
				ExamDatabase.getInstance(context).getExamDao().updateExam(presenter.exam);
			}
		}
       super.finish();
    }
	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of back is intercepted; key-up and other keys pass on.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				//按返回键时，若为考试，则暂停考试，并弹出对话框
				if ((presenter.examType== 3||presenter.examType== 4)
								&&exam.status!= 2) {
					pauseTimer();
					return true;
				}else {
					return super.dispatchKeyEvent(event);
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}
	public QuestionViewPager getViewPager(){
		return viewPager;
	}
}
