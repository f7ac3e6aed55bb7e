/*
 * Builds one QuestionPageFragment per question for a ViewPager and lets each page take and record
 * answers. getItem only packs the index, exam type, exam id and showAnswers flag into arguments.
 * The fragment then takes its question from the host QuestionActivity's presenter list by that
 * index, so the host must be that activity with its questions loaded. Exam types 3, 4 and 10 let
 * answers change and save them as exam records; other types accept one answer per body and show
 * the analysis at once. Every answer is posted as an AddQuestionCacheEvent on the default
 * EventBus.
 */
package cn.sylatec.question.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.bean.QuestionBody;
import cn.sylatec.common.model.db.ExamDatabase;
import cn.sylatec.inderal.R;
import cn.sylatec.question.event.AddQuestionCacheEvent;
import cn.sylatec.question.event.QuestionNavigateEvent;
import cn.sylatec.question.event.UpdateActionBarEvent;
import cn.sylatec.question.view.QuestionActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * One page per question of the question screen.
 */
public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

    private final int count;
    private final int examType;
    private final Exam exam;
    private final boolean showAnswers;
    /**
     * Changes only through setCurrentPage.
     */
    private int currentPage;

    public QuestionPagerAdapter(FragmentManager fm, int count, int examType, Exam exam, boolean showAnswers) {
        super(fm);
        this.count = count;
        this.examType = examType;
        this.exam = exam;
        this.showAnswers = showAnswers;
    }

    @Override public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putInt("examType", examType);
        // A missing exam is sent as id 0.
        args.putInt("examId", exam != null ? exam.id : 0);
        args.putBoolean("showAnswers", showAnswers);
        QuestionPageFragment fragment = new QuestionPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getCount() {
        return count;
    }

    /**
     * The page now shown; the action bar follows it.
     */
    public void setCurrentPage(ViewPager viewPager, int position) {
        currentPage = position;
        // Posted after the field is set, so a listener calling getCurrentPage sees the new page.
        EventBus.getDefault().post(new UpdateActionBarEvent());
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * A question with its bodies; choosing an option records the answer.
     */
    public static class QuestionPageFragment extends Fragment {

        private Question question;
        private TextView analysisView;

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View page = inflater.inflate(R.layout.page_question, container, false);
            int index = getArguments().getInt("index");
            // This is the presenter's own Question object, so the answer fields written below are
            // shared with the rest of the screen.
            question = ((QuestionActivity) getActivity()).presenter.questions.get(index);
            ((TextView) page.findViewById(R.id.txt_question_title))
                .setText(Html.fromHtml((index + 1) + ". " + question.title));
            analysisView = (TextView) page.findViewById(R.id.txt_question_analysis);
            LinearLayout bodies = (LinearLayout) page.findViewById(R.id.ll_question_bodies);
            for (QuestionBody body : question.bodyList) {
                addBody(inflater, bodies, body);
            }
            // A practice question that is already done reopens with its analysis; an exam question
            // shows it only when showAnswers is set.
            if (getArguments().getBoolean("showAnswers") || (!isExam() && question.done)) {
                showAnalysis();
            }
            return page;
        }

        private boolean isExam() {
            int type = getArguments().getInt("examType");
            return type == 3 || type == 4 || type == 10;
        }

        private void addBody(LayoutInflater inflater, LinearLayout bodies, final QuestionBody body) {
            TextView ask = new TextView(getActivity());
            ask.setText(Html.fromHtml(body.askTitle.toString()));
            bodies.addView(ask);
            final RadioGroup group = new RadioGroup(getActivity());
            // Options come one per line. Blank lines are skipped and do not use up an index, so
            // index counts visible options only and matches the letter offset that answer checks.
            String[] options = body.options.toString().split("\n");
            int index = 0;
            for (String option : options) {
                if (option.trim().length() == 0) {
                    continue;
                }
                RadioButton button = new RadioButton(getActivity());
                // A unique id lets the RadioGroup keep only one button checked.
                button.setId(View.generateViewId());
                button.setText(Html.fromHtml(option));
                button.setChecked(index == body.answerIndex);
                // Review mode locks every option; in practice a body that is already answered
                // stays locked, while exam bodies stay open to change.
                button.setEnabled(!getArguments().getBoolean("showAnswers") && (isExam() || body.answerIndex == -1));
                final int chosen = index;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        answer(body, chosen);
                        // In practice every option of this body is locked after the first choice;
                        // in an exam the loop body never runs.
                        for (int i = 0; !isExam() && i < group.getChildCount(); i++) {
                            group.getChildAt(i).setEnabled(false);
                        }
                    }
                });
                group.addView(button);
                index++;
            }
            bodies.addView(group);
        }

        /**
         * The answer letter names the right option: A is the first.
         */
        private void answer(QuestionBody body, int chosen) {
            // Stops a practice body from taking a second answer.
            if (!isExam() && body.answerIndex != -1) {
                return;
            }
            body.answerIndex = chosen;
            body.askCount++;
            // Compares the first letter of the trimmed answer with the option index: " C" gives
            // 'C' - 'A' = 2, the third visible option. A null or empty answer always counts as
            // wrong.
            body.correct = body.answer != null && body.answer.length() > 0
                && body.answer.trim().charAt(0) - 'A' == chosen;
            if (body.correct) {
                // In an exam, each new answer adds to askCount again and, when it is right, to
                // correctCount again.
                body.correctCount++;
            }
            question.done = true;
            if (isExam()) {
                // Set before saving, so the exam record carries the id from getItem, or 0 when
                // there was no exam.
                body.examId = getArguments().getInt("examId");
                ExamDatabase.getInstance(getActivity()).getExamDao().saveExamRecord(body);
            } else {
                ExamDatabase.getInstance(getActivity()).getExamDao().saveRecord(body);
            }
            EventBus.getDefault().post(new AddQuestionCacheEvent(question.id));
            if (isExam()) {
                // The navigate event is posted only once every body of this question has an
                // answer.
                if (allAnswered()) {
                    EventBus.getDefault().post(new QuestionNavigateEvent(false));
                }
            } else {
                showAnalysis();
            }
        }

        /**
         * Also true for a question with no bodies.
         */
        private boolean allAnswered() {
            for (QuestionBody body : question.bodyList) {
                if (body.answerIndex == -1) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Adds each body's answer through the question_answer string, one per line, then the
         * question's comment, and parses the whole text as HTML.
         */
        private void showAnalysis() {
            StringBuilder text = new StringBuilder();
            for (QuestionBody body : question.bodyList) {
                text.append(getString(R.string.question_answer, body.answer)).append("<br/>");
            }
            text.append(question.comment);
            analysisView.setText(Html.fromHtml(text.toString()));
            analysisView.setVisibility(View.VISIBLE);
        }
    }
}
