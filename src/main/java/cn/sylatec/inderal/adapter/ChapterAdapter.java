/*
 * List adapter over CodeRecord rows. It reuses recycled row views and fills three text fields per
 * row from the record at that position.
 */
package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.CodeRecord;

import java.util.List;

/**
 * Chapters of a category in the assessment dialog: name, questions answered (index) and the
 * user's correct rate (createTime).
 */
public class ChapterAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;

	public ChapterAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list throws here, so callers must pass one, even if it is empty.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no view is recycled. A reused row is refilled below, so every field
		// is set each time.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chapter, parent, false);
		}
		CodeRecord item = (CodeRecord) getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.chapter_name);
		TextView count = (TextView) convertView.findViewById(R.id.chapter_count);
		TextView rate = (TextView) convertView.findViewById(R.id.chapter_rate);
		name.setText(item.remark);
		count.setText(String.valueOf(item.index));
		// A null rate shows as 0%; any other value is shown as stored, with no formatting here.
		rate.setText(item.createTime == null ? "0%" : item.createTime);
		return convertView;
	}
}
