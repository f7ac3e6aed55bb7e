/*
 * Binds a list of TopicItem objects to list rows that each show a title, a date and a cover image.
 * getView inflates a row only once and caches its three child views in an ArticleViewHolder stored
 * as the view's tag. When a row is reused, getView reads those views back from the tag and fills
 * them from the item at that position. setItems swaps in a whole new list and triggers a redraw.
 */
package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.common.model.TopicItem;
import cn.sylatec.common.util.image.SmartImageView;
import cn.sylatec.inderal.R;
import cn.sylatec.sso.util.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {

    private Context context;

    /**
     * Raw list: getView casts every element to TopicItem, so it must hold only TopicItem or null
     * entries.
     */
    private List items;

    public ArticleAdapter(Context context, List items) {
        this.context = context;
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
        // Uses the position as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children are looked up once. Recycled rows reuse the holder kept in their tag.
        if (convertView == null) {
            holder = new ArticleViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.to_doctor_page_item, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.list_item_title);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.list_item_subtitle);
            holder.cover = (SmartImageView) convertView
                    .findViewById(R.id.cover);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        TopicItem item = (TopicItem) items.get(position);
        // A null entry leaves the row's views as they were.
        if (item != null) {
            // Falls back to the description when the title is blank.
            if (CommonUtils.isBlank(item.title)) {
                holder.title.setText(item.description);
            } else {
                holder.title.setText(item.title);
            }
            // Keeps only the first ten characters of a longer date, so a 19-character value shows
            // characters 0 to 9. A value of ten or fewer characters is shown whole.
            if (item.date.length() > 10) {
                holder.subtitle.setText(item.date.substring(0, 10));
            } else {
                holder.subtitle.setText(item.date);
            }
            // The cover is set only when a URL is present, with the default image passed for
            // loading; otherwise a pending load is cancelled and the default image is shown.
            if (CommonUtils.isNotBlank(item.imageUrl)) {
                holder.cover.setImageUrl(item.imageUrl, Integer.valueOf(R.drawable.default_info_image));
            } else {
                Glide.clear(holder.cover);
                holder.cover.setImageResource(R.drawable.default_info_image);
            }
        }
        return convertView;
    }
}
