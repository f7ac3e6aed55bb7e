package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.List;

/**
 * Chapters of one category (items are CodeRecords: name the cateNo, extra the prefix, remark the
 * name), each with its progress and correct rate. 00103 lists its level-2 entries, the others
 * their level-3 chapters, as the assessment dialog does.
 */
public class SubjectAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List items;

	public SubjectAdapter(Context context, String cateNo) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if ("00103".equals(cateNo)) {
			items = QuestionDatabase.getInstance(context).getCategories(2, cateNo);
		} else {
			items = QuestionDatabase.getInstance(context).getCategories(3, cateNo);
		}
	}

	/**
	 * Progress and rates are read in getView, so redrawing shows answers given since.
	 */
	public void refresh() {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_subject, parent, false);
		}
		CodeRecord item = (CodeRecord) getItem(position);
		TextView prefix = (TextView) convertView.findViewById(R.id.subject_prefix);
		TextView name = (TextView) convertView.findViewById(R.id.subject_name);
		TextView progress = (TextView) convertView.findViewById(R.id.subject_progress);
		TextView rate = (TextView) convertView.findViewById(R.id.subject_rate);
		prefix.setText(item.extra);
		name.setText(item.remark);
		progress.setText(RecordDatabase.getInstance(context).countRecords(item.name) + "/"
				+ QuestionDatabase.getInstance(context).countQuestionBodiesByCate(item.name));
		rate.setText(RecordDatabase.getInstance(context).getCorrectRate(item.name));
		return convertView;
	}
}
