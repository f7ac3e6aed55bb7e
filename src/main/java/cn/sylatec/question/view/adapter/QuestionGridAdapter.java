/*
 * Draws a grid of numbered cells, one per question, whose background shows whether the question
 * has been answered and, once the exam is submitted, whether it was right. The status given to the
 * constructor, or forced to 2 by setData, decides which colours colorOf may return. colorOf works
 * out both flags from the question's bodies. Clicks go to an optional listener along with the
 * cell's current adapter position.
 */
package cn.sylatec.question.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.bean.QuestionBody;
import cn.sylatec.inderal.R;

import java.util.List;

/**
 * Numbered cells, one a question: grey unanswered, blue answered; once the exam is submitted
 * (status 2) green right and red wrong.
 */
public class QuestionGridAdapter extends RecyclerView.Adapter<QuestionGridAdapter.CellHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private final Context context;
    /**
     * Replaced whole by setData and updateData; a null list shows an empty grid.
     */
    private List<Question> questions;
    /**
     * Only when this is 2 are answered cells coloured by correctness; nothing here sets it back
     * once it is 2.
     */
    private int status;
    private OnItemClickListener listener;

    public QuestionGridAdapter(Context context, List<Question> questions, int status) {
        this.context = context;
        this.questions = questions;
        this.status = status;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The questions of a submitted exam.
     */
    public void setData(List<Question> questions) {
        // Switches the grid into submitted mode, so answered cells turn green or red from now on.
        this.questions = questions;
        this.status = 2;
        notifyDataSetChanged();
    }

    public void updateData(List<Question> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(context).inflate(R.layout.item_question_grid, parent, false));
    }

    @Override public void onBindViewHolder(final CellHolder holder, int position) {
        Question question = questions.get(position);
        holder.indexText.setText(String.valueOf(position + 1));
        holder.indexText.setBackgroundColor(colorOf(question));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens instead of being captured at
                    // bind time, so it stays right after items move.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * A question is answered when any body has an answerIndex other than -1, and it is correct
     * only when every body is correct. For example, a body marked correct plus a body marked not
     * correct gives answered and wrong, which is red after submission. A question with no bodies
     * counts as unanswered.
     */
    private int colorOf(Question question) {
        boolean answered = false;
        boolean correct = true;
        for (QuestionBody body : question.bodyList) {
            if (body.answerIndex != -1) {
                answered = true;
            }
            if (!body.correct) {
                correct = false;
            }
        }
        // Unanswered questions keep this colour even after submission.
        if (!answered) {
            return context.getResources().getColor(R.color.color_e8e8e8);
        }
        if (status != 2) {
            return 0xff5b9bd5;
        }
        return context.getResources().getColor(correct ? R.color.color_57d1a3 : R.color.color_e26b53);
    }

    @Override public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final TextView indexText;

        CellHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.txt_question_grid_index);
        }
    }
}
