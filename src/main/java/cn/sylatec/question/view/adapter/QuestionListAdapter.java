/*
 * Lists an exam's questions by title, numbering each from 1 and rendering the title as HTML. The
 * list is fixed at construction.
 */
package cn.sylatec.question.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.common.model.bean.Question;
import cn.sylatec.inderal.R;

import java.util.List;

/**
 * The questions of an exam as a list of their titles.
 */
public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.TitleHolder> {

    /**
     * Held as given; the adapter has no way to swap in another list.
     */
    private final List<Question> questions;

    public QuestionListAdapter(List<Question> questions) {
        this.questions = questions;
    }

    @Override public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_question_list, parent, false));
    }

    @Override public void onBindViewHolder(TitleHolder holder, int position) {
        // The number is added before HTML parsing, so position 0 shows "1. " followed by the
        // rendered title markup.
        holder.titleText.setText(Html.fromHtml((position + 1) + ". " + questions.get(position).title));
    }

    @Override public int getItemCount() {
        // A null list gives no rows instead of failing.
        return questions == null ? 0 : questions.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView titleText;

        TitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_question_list_title);
        }
    }
}
