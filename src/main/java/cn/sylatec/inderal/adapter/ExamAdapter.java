package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.inderal.activation.model.LicenseInfo;

import java.util.List;

/**
 * The user's activation codes (items are LicenseInfo entries of LicenseInfo.activeCodes): the
 * code on the first line, the device using it and its expiry date on the second. A null list
 * shows no rows.
 */
public class ExamAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;

	public ExamAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		LicenseInfo item = (LicenseInfo) getItem(position);
		TextView code = (TextView) convertView.findViewById(android.R.id.text1);
		TextView device = (TextView) convertView.findViewById(android.R.id.text2);
		code.setText(item.code);
		device.setText(item.deviceName + "  " + item.date);
		return convertView;
	}
}
