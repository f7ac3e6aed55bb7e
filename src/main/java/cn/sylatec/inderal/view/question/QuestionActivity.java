/*
 * Hosts one question session. onCreate picks a QuestionPresenter subclass from the intent's "type"
 * extra and binds it to the layout. After that, this activity reads and changes the presenter's
 * position, questions, answers and exam fields directly. Navigation comes from the pager, from
 * taps on the cycle pager, and from EventBus events, which arrive only between onStart and onStop.
 * For types 3 and 4, the back key and the timer button pause the presenter and ask whether to
 * leave. Leaving goes through finish, which saves the answer state and, for type 3, the exam.
 */
package cn.sylatec.inderal.view.question;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.b.z;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.component.CycleViewPager;
import cn.sylatec.inderal.databinding.ActivityQuestionBinding;
import cn.sylatec.inderal.model.bean.Exam;
import cn.sylatec.inderal.model.bean.Question;
import cn.sylatec.inderal.model.db.ExamDbManager;
import cn.sylatec.inderal.model.settings.ExamSettings;
import cn.sylatec.inderal.presenter.question.AnswerSheetPresenter;
import cn.sylatec.inderal.presenter.question.CollectPresenter;
import cn.sylatec.inderal.presenter.question.MultiChoicePresenter;
import cn.sylatec.inderal.presenter.question.PracticePresenter;
import cn.sylatec.inderal.presenter.question.QuestionPresenter;
import cn.sylatec.inderal.presenter.question.SingleChoicePresenter;
import cn.sylatec.inderal.presenter.question.TimedExamPresenter;
import cn.sylatec.inderal.util.AnalyticsUtil;
import cn.sylatec.inderal.util.JsonUtil;
import cn.sylatec.inderal.util.event.AddQuestionCacheEvent;
import cn.sylatec.inderal.util.event.GoAnswerSheetEvent;
import cn.sylatec.inderal.util.event.QuestionEvent;
import cn.sylatec.inderal.util.event.UpdateActionBarEvent;
import cn.sylatec.inderal.view.activity.ExamContinueActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionActivity extends BaseActivity implements QuestionPresenter.QuestionView
{
    /**
     * Assigned once in onCreate. The handlers below use it without a null check; only onResume and
     * onDestroy guard against null.
     */
    public QuestionPresenter presenter;

    protected ActivityQuestionBinding binding;

    /**
     * Read from the "exam" intent extra and possibly null. showQuestions falls back to status -1
     * in that case, but dispatchKeyEvent reads its status for types 3 and 4 without a check.
     */
    private Exam exam;

    /**
     * Maps the type code to a presenter, and each presenter gets the same intent extras. Codes 3
     * and 4 both produce a TimedExamPresenter. Code 6 and any unlisted code, such as 7, produce a
     * PracticePresenter.
     */
    private QuestionPresenter createPresenter(int p_type)
    {
        QuestionPresenter l_presenter;
        switch (p_type)
        {
            case 3:
                l_presenter = new TimedExamPresenter(this, getIntent().getExtras(), this);
                break;
            case 6:
                l_presenter = new PracticePresenter(this, getIntent().getExtras(), this);
                break;
            case 9:
                l_presenter = new CollectPresenter(this, getIntent().getExtras(), this);
                break;
            case 10:
                l_presenter = new AnswerSheetPresenter(this, getIntent().getExtras(), this);
                break;
            case 1:
                l_presenter = new SingleChoicePresenter(this, getIntent().getExtras(), this);
                break;
            case 2:
                l_presenter = new MultiChoicePresenter(this, getIntent().getExtras(), this);
                break;
            case 4:
                l_presenter = new TimedExamPresenter(this, getIntent().getExtras(), this);
                break;
            default:
                l_presenter = new PracticePresenter(this, getIntent().getExtras(), this);
                break;
        }
        return l_presenter;
    }

    /**
     * Acts only for a TimedExamPresenter, so for other types the timer button does nothing. The
     * pause icon is set before the dialog so it shows while the user decides.
     */
    private void pauseExam()
    {
        if (presenter instanceof TimedExamPresenter)
        {
            ((TimedExamPresenter) presenter).pause();
            binding.timerButton.setBackgroundResource(R.drawable.pause);
            showSubmitDialog();
        }
    }

    /**
     * Not cancelable, so the user must choose. "Save and exit" calls finish, which persists the
     * state. "Continue" resumes the timer and restores the start icon. The cast in the negative
     * button holds because this dialog is only shown from pauseExam after its instanceof check.
     */
    private void showSubmitDialog()
    {
        AlertDialog.Builder l_builder = new AlertDialog.Builder(this);
        l_builder
                .setTitle(context.getString(R.string.dialog_title_tips))
                .setMessage(context.getString(R.string.dialog_message_submit));
        l_builder.setCancelable(false);
        l_builder.setPositiveButton(context.getString(R.string.exam_dialog_save_exit), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }
        })
                .setNegativeButton(context.getString(R.string.exam_dialog_contiue), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ((TimedExamPresenter) presenter).resumeTimer();
                        binding.timerButton.setBackgroundResource(R.drawable.start);
                    }
                }).show();
    }

    /**
     * Called by the presenter. The current position is applied only after the adapter is set, so
     * the pager has pages to move to.
     */
    @Override
    public void setupPager(z p_adapter, ViewPager.f_2 p_listener, int p_position)
    {
        binding.viewPager.a(p_listener);
        binding.viewPager.setAdapter(p_adapter);
        binding.viewPager.setCurrentItem(p_position);
    }

    /**
     * Without an exam, status -1 is passed in its place.
     */
    public void showQuestions(List<Question> p_questions)
    {
        if (exam != null)
        {
            binding.cycleViewPager.setQuestions(p_questions, exam.status);
        }
        else
        {
            binding.cycleViewPager.setQuestions(p_questions, -1);
        }
    }

    public void selectPage(int p_position)
    {
        binding.cycleViewPager.selectQuestion(p_position);
    }

    /**
     * For types 3 and 4, a back press is passed on only when exam.status is 2. Any other status
     * pauses the exam and consumes the event by returning true, so the activity stays open behind
     * the dialog. All other keys and types go to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent p_event)
    {
        boolean l_state = false;
        if (p_event.getAction() == KeyEvent.ACTION_DOWN && p_event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {

            if (presenter.type == 3 || presenter.type == 4)
            {
                if (exam.status == 2)
                {
                    l_state = super.dispatchKeyEvent(p_event);
                }
                else
                {
                    pauseExam();
                    l_state = true;
                }
            }
            else
            {
                l_state = super.dispatchKeyEvent(p_event);
            }
        }
        else
        {
            l_state = super.dispatchKeyEvent(p_event);
        }
        return l_state;
    }

    /**
     * Every exit, whether from the back key, the dialog or returnToCaller, passes through here.
     * For types 3 and 4, the result is code 1000 with the presenter's exam and position.
     */
    @Override
    public void finish()
    {
        if (presenter.type == 3 || presenter.type == 4)
        {
            Intent l_intent = new Intent();
            l_intent.putExtra("exam", presenter.exam);
            l_intent.putExtra("position", presenter.position);
            setResult(1000, l_intent);
        }
        // Runs for every type, with the comma-terminated answer string built by
        // onAddQuestionCache.
        ExamSettings.getInstance().saveState(presenter.type, presenter.answers);
        // Type 3 only. When the settings source type is 9, the exam is removed through the collect
        // manager; otherwise it is stored through the practice manager.
        if (presenter.type == 3)
        {
            if (ExamSettings.getInstance().getSourceType() == 9)
                ExamDbManager.getInstance(context).getCollectManager().deleteExam(presenter.exam);
            else
                ExamDbManager.getInstance(context).getPracticeManager().saveExam(presenter.exam);
        }
        super.finish();
    }

    public void clearQuestions()
    {
        binding.cycleViewPager.notifyAdapters();
    }

    /**
     * l_page is the last index; for 5 pages it is 4. Position 0 with i() true gives the
     * first-question toast. The last index with i() false gives the last-question toast, and for
     * types 3 and 4 also returns to the caller, which finishes this activity.
     */
    @Override
    public void showBoundaryTip()
    {
        int l_page = binding.viewPager.getAdapter().getCount() - 1;
        if (presenter.position == 0 && binding.viewPager.i())
        {
            JsonUtil.showToast(this, getString(R.string.first_question));
        }
        else if (presenter.position == l_page && !binding.viewPager.i())
        {
            JsonUtil.showToast(this, getString(R.string.last_question));
            if (presenter.type == 3 || presenter.type == 4)
            {
                returnToCaller();
            }
        }
    }

    /**
     * Appends each answer followed by a comma. Answers "A" then "B" turn an empty string into
     * "A,B,".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddQuestionCache(AddQuestionCacheEvent p_event)
    {
        presenter.answers += p_event.answer + ",";
    }

    /**
     * Order matters here. The binding must exist before the presenter is attached to it, and the
     * presenter must exist before any listener below can use it.
     */
    @Override
    protected void onCreate(Bundle p_savedInstanceState)
    {
        super.onCreate(p_savedInstanceState);
        initTheme(1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_question);
        exam = (Exam) getIntent().getSerializableExtra("exam");
        presenter = createPresenter(getIntent().getExtras().getInt("type"));
        binding.setPresenter(presenter);
        selectPage(binding.position);
        initData();
        binding.timerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pauseExam();
            }
        });
        binding.cycleViewPager.setCycOnItemClickListener(new CycleViewPager.OnCycleItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // The current item is captured before the jump, so the analytics event records the
                // question left as fromId and the tapped one as toId.
                ViewPager l_pager = binding.viewPager;
                int l_fid = l_pager.getCurrentItem();
                l_pager.a(position, false);
                // The indicator is refreshed after the jump so it reflects the new page.
                presenter.updateIndicator(binding.indicator);
                AnalyticsUtil.getInstance()
                        .event("app_e_navigate")
                        .page("app_p_question_detail")
                        .fromId(presenter.questions.get(l_fid).id)
                        .toId(presenter.questions.get(position).id)
                        .send(QuestionActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // The presenter is released after the activity's own teardown.
        super.onDestroy();
        if (presenter != null)
        {
            presenter.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoAnswerSheet(GoAnswerSheetEvent p_event)
    {
        returnToCaller();
    }

    /**
     * Steps the position by one and keeps it within 0 to size-1. With 5 questions at position 4,
     * "next" shows the last-question toast and leaves the position at 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionEvent(QuestionEvent p_event)
    {
        if (p_event.previous)
        {
            if (presenter.position > 0)
            {
                presenter.position--;
            }
            else
            {
                JsonUtil.showToast(this, getString(R.string.first_question));
            }
        }
        else
        {
            if (presenter.position < presenter.questions.size() - 1)
            {
                presenter.position++;
            }
            else
            {
                JsonUtil.showToast(this, getString(R.string.last_question));
            }
        }
        // Runs even at a boundary, so the pager is re-set to the unchanged position.
        binding.viewPager.setCurrentItem(presenter.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActionBar(UpdateActionBarEvent p_event)
    {
        presenter.refreshActionBar();
    }

    /**
     * When the caller is ExamContinueActivity, the type and exam go back as result code 1000.
     * Otherwise ExamContinueActivity is opened with the same bundle. In both cases finish then
     * runs its own save and result steps.
     */
    public void returnToCaller()
    {
        Bundle l_bundle = new Bundle();
        l_bundle.putInt("type", presenter.type);
        l_bundle.putSerializable("exam", presenter.exam);
        // getCallingActivity is null unless this activity was started for a result, and that leads
        // to the else branch.
        ComponentName l_caller = getCallingActivity();
        String l_name = null;
        if (l_caller != null)
        {
            l_name = l_caller.getClassName();
        }
        if (l_name != null && ExamContinueActivity.class.getName().equals(l_name))
        {
            Intent l_intent = new Intent();
            l_intent.putExtras(l_bundle);
            setResult(1000, l_intent);
        }
        else
        {
            ((BaseActivity) context).openActivity(ExamContinueActivity.class, l_bundle);
        }
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (presenter != null)
        {
            // Runs on every resume, including the return from a dialog or from another activity,
            // not only the first start.
            presenter.start();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Events are delivered only while started. Posts made while stopped are not received by
        // this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
