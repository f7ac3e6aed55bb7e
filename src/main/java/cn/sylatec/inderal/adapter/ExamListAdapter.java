/*
 * Shows ParseState papers in rows inflated from item_exam, keeping the four looked-up views in a
 * holder stored in each row's tag. getView fills the title and content and picks a status label
 * from offset. It also shows or hides the delete icon from a single flag. setItems replaces the
 * list and setDeletable flips the flag; both call notifyDataSetChanged, so the rows on screen are
 * rebuilt at once. getCount treats a null list as empty, but getItem indexes the list directly.
 */
package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.ParseState;

import java.util.List;

/**
 * The user's mock exam papers (ParseState items): title, creation date and state. While deletable,
 * each row shows a delete button.
 */
public class ExamListAdapter extends BaseAdapter {

    final Context context;

    List items;

    final Fragment fragment;

    private LayoutInflater inflater;

    /**
     * Starts false. It is read on every getView, so one setDeletable call shows or hides the icon
     * on every row together.
     */
    private boolean deletable = false;

    public ExamListAdapter(Context context, List items, Fragment fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        HistoryViewHolder holder;
        // Only a newly inflated row looks up its views. The holder is saved in the tag so a
        // recycled row can skip findViewById. A recycled view is cast straight back from its tag,
        // so it must have been inflated by this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_exam, parent, false);
            holder = new HistoryViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.exam_item_title);
            holder.content = (TextView) convertView.findViewById(R.id.exam_item_content);
            holder.status = (TextView) convertView.findViewById(R.id.exam_item_status);
            holder.cover = (ImageView) convertView.findViewById(R.id.exam_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        ParseState paper = (ParseState) getItem(position);
        holder.title.setText(paper.mode);
        holder.content.setText(paper.prefix);
        // offset is the paper's state: 0 not started, 1 in progress, 2 handed in.
        switch (paper.offset) {
            case 1:
                holder.status.setText(context.getString(R.string.exam_continue_button));
                break;
            case 2:
                holder.status.setText(context.getString(R.string.exam_analyze_button));
                break;
            // Any offset other than 1 or 2 shows the start label, including 0, negative values and
            // anything above 2.
            default:
                holder.status.setText(context.getString(R.string.exam_start_button));
                break;
        }
        holder.cover.setVisibility(deletable ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind and replaces the one left from the row's earlier
        // item. A recycled row's icon therefore acts on the paper now shown.
        holder.cover.setOnClickListener(new DeleteClickListener(this, paper));
        return convertView;
    }
}
