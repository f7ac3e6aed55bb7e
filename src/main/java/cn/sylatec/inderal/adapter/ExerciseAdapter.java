/*
 * Lists ParseState entries as exercise rows, each with a title, subtitle, status line and badge.
 * getView inflates a row and caches its views in an ExerciseViewHolder kept in the view tag. On
 * every bind it queries the exam store by the item's width, writes the count back into the item,
 * and formats the status from that count. Because of this, each displayed row hits the database
 * every time it is bound.
 */
package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.List;

public class ExerciseAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List items;

    public ExerciseAdapter(Context context, List items) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.exercise_category_item, null);
            holder = new ExerciseViewHolder(this);
            holder.title = (TextView) convertView
                    .findViewById(R.id.list_item_title);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.list_item_subtitle);
            holder.status = (TextView) convertView
                    .findViewById(R.id.list_item_status);
            holder.badge = (ImageView) convertView
                    .findViewById(R.id.imageview_10);
            convertView.setTag(holder);
        } else {
            holder = (ExerciseViewHolder) convertView.getTag();
        }
        ParseState item = (ParseState) items.get(position);
        if (item != null) {
            holder.title.setText(item.mode);

            // Expects prefix to have at least 11 characters, since substring(0, 11) throws
            // otherwise. Longer values are cut to their first 11.
            holder.subtitle.setText(item.prefix.substring(0, 11));
            // When offset is not 2, the status shows progress: the record count for width is
            // stored in end and shown against start. For example, end 3 and start 20 give 进度
            // (3/20).
            if (item.offset != 2) {
                item.end = RecordDatabase.getInstance(context)
                        .getExamStore().countRecords(item.width);
                holder.status.setText("进度 (" + item.end + "/"
                        + item.start + ")");
            } else {
                // Otherwise the correct-answer count is stored in length and shown either as a
                // percentage or as a score.
                item.length = RecordDatabase.getInstance(context)
                        .getExamStore().countCorrectAnswers(item.width);
                // For height 16, 32, 64 or 128, the ratio length/start is shown with two decimals,
                // so 7 of 20 gives 35.00%. The division is done in double, so start 0 yields
                // Infinity or NaN instead of an exception. Any other height shows the score
                // against start.
                if ((item.height == 16)
                        || (item.height == 32)
                        || (item.height == 64)
                        || (item.height == 128)) {
                    holder.status
                            .setText("正确率："
                                    + String.format(
                                    "%.2f",
                                    (double) item.length
                                            / item.start * 100.0)
                                    + "%");
                } else {
                    holder.status.setText("得分：" + item.length
                            + "\t\t满分：" + item.start);
                }
            }
            // Both branches set visibility, because a recycled row may still carry the badge state
            // of the row it showed before.
            if ((item.height == 9)
                    || (item.height == 10)) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
