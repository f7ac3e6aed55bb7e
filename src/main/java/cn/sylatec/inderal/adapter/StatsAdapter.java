/*
 * Shows each ParseState as a grid cell with a name and a progress text. On every bind, getView
 * counts correct answers for the item's width in the exam store and stores the count in the item's
 * length. It then formats that count, together with start minus it, into the progress_info string,
 * which is parsed as HTML.
 */
package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.common.util.ViewUtil;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.List;

public class StatsAdapter extends BaseAdapter {

    private Context context;

    private List items;

    public StatsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List items) {
        // Replaces the list without notifying observers, so the caller must call
        // notifyDataSetChanged for the grid to change.
        this.items = items;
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
        if (convertView == null) {
            // Inflating with the parent and false applies the layout parameters for the grid
            // without attaching the view; the adapter's caller attaches it.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.category_stats_grid_item, parent, false);
        }
        TextView title = (TextView) ViewUtil
                .findView(convertView, R.id.category_stats_item_title);
        TextView stats = (TextView) ViewUtil.findView(convertView,
                R.id.category_stats_item_progress);

        ParseState item = (ParseState) items.get(position);
        if (item != null) {
            item.length = RecordDatabase.getInstance(context)
                    .getExamStore().countCorrectAnswers(item.width);
            title.setText(item.prefix);
            // The arguments are the correct count and start minus it. For start 50 and length 12,
            // they are 12 and 38.
            stats.setText(Html.fromHtml(String.format(
                    context.getString(R.string.progress_info), item.length,
                    item.start - item.length)));
        }
        return convertView;
    }
}
