/*
 * Lists StreamState entries as rows that show the first TokenState of each entry. The token's left
 * buffer becomes the title, and its right buffer, flattened to one line, becomes the content. Row
 * views are cached in a TopicViewHolder kept in the view tag and reused when the list recycles a
 * row.
 */
package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activation.model.TokenState;

import java.util.List;

public class TopicAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Raw list of StreamState entries; getView casts each one.
     */
    private List items;

    public TopicAdapter(Context context, List items) {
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
        TopicViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.history_list_item, null);
            holder = new TopicViewHolder(this);
            holder.title = (TextView) convertView
                    .findViewById(R.id.list_item_title);
            holder.content = (TextView) convertView
                    .findViewById(R.id.list_item_content);
            convertView.setTag(holder);

        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        StreamState item = (StreamState) getItem(position);
        // A null item, or one with no tokens, leaves the row's text untouched, so a recycled row
        // keeps what it showed before.
        if ((item != null) && (item.items != null) && (item.items.size() > 0)) {
            TokenState ts = (TokenState) item.items.get(0);
            holder.title.setText(ts.leftBuffer.toString());
            // Each newline becomes a space, so text spread over several lines appears joined on
            // one line.
            holder.content.setText(ts.rightBuffer.toString().replaceAll("\n", " "));
        }

        return convertView;
    }
}
