/*
 * Supplies an AdapterView with one cell per share target, showing the item's name with its icon
 * above it. Cells are reused through convertView and looked up by position in the list given at
 * construction.
 */
package cn.sylatec.share.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.share.R;
import cn.sylatec.share.entity.ShareItem;

import java.util.List;

/**
 * 分享列表 Adapter：每项为图标在上、名称在下
 */
public class ShareAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ShareItem> mItems;

    public ShareAdapter(Context context, List<ShareItem> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.share_item, parent, false);
        }
        ShareItem item = mItems.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.share_item_title);
        title.setText(item.getName());
        // Puts the icon resource in the top slot of the text's compound drawables, sized to the
        // icon's own bounds.
        title.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        return convertView;
    }
}
