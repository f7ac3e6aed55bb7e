/*
 * RecyclerView adapter over Exam items. The type, fixed at construction, decides the row text:
 * type 2 adds a progress line, and every other type leaves it empty. Rows are inflated from
 * item_exam_list. The click and long-click listeners are read only when the user acts, so both can
 * be set after the list is shown.
 */
package cn.sylatec.inderal.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.inderal.R;

import java.util.List;

/**
 * A list of exams: type 1 the papers by title, type 2 the exams of one paper with how many of
 * their questions were answered and answered right.
 */
public class ExamListAdapter extends RecyclerView.Adapter<ExamListAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private Context context;
    private List<Exam> exams;
    private int type;
    private ItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public ExamListAdapter(Context context, List<Exam> exams, int type) {
        this.context = context;
        this.exams = exams;
        this.type = type;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Exam exam = exams.get(position);
        holder.titleText.setText(exam.title);
        if (type == 2) {
            // The exam_unit_progress string is filled with finishNum, totalNum and correctNum in
            // that order; the string resource decides how they read.
            holder.progressText.setText(context.getString(R.string.exam_unit_progress,
                    exam.finishNum, exam.totalNum, exam.correctNum));
        } else {
            // Every type other than 2, including 1 and 0, gets empty progress text.
            holder.progressText.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows moves in the list. It is
                // NO_POSITION (-1) for a row being removed.
                if (clickListener != null) {
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no long-click listener the press is not consumed, so the view's default
                // long-press handling goes on. With a listener, returning true ends it here.
                if (longClickListener == null) {
                    return false;
                }
                longClickListener.onItemLongClick(v, holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return exams == null ? 0 : exams.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView titleText;
        final TextView progressText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_exam_title);
            progressText = (TextView) itemView.findViewById(R.id.txt_exam_progress);
        }
    }
}
