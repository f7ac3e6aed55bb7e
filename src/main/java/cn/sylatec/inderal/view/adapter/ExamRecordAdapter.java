/*
 * ListView adapter that draws each Exam from item_exam_record. Each row shows the title,
 * createDate and a score from exam_record_score filled with correctNum, then totalNum. updateData
 * replaces the whole list and redraws, and a null list gives zero rows.
 */
package cn.sylatec.inderal.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.inderal.R;

import java.util.List;

/**
 * One row per finished exam: its title, when it was taken and how many questions were right.
 */
public class ExamRecordAdapter extends BaseAdapter {

    private Context context;
    private List<Exam> exams;

    public ExamRecordAdapter(Context context, List<Exam> exams) {
        this.context = context;
        this.exams = exams;
    }

    /**
     * The list is replaced, not appended to, so a caller that has loaded more pages must pass the
     * combined list.
     */
    public void updateData(List<Exam> exams) {
        this.exams = exams;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return exams == null ? 0 : exams.size();
    }

    @Override
    public Object getItem(int position) {
        return exams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are. Each text view is looked up again by id on
            // every call instead of being kept in a holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_record, parent, false);
        }
        Exam exam = exams.get(position);
        ((TextView) convertView.findViewById(R.id.txt_record_title)).setText(exam.title);
        ((TextView) convertView.findViewById(R.id.txt_record_date)).setText(exam.createDate);
        ((TextView) convertView.findViewById(R.id.txt_record_score)).setText(
                context.getString(R.string.exam_record_score, exam.correctNum, exam.totalNum));
        return convertView;
    }
}
