/*
 * Colours a grid of numbered question cells from item_paper_grid, reading one StreamState per
 * position. setItems and setCheckableItems both replace the list and set the checkable flag before
 * notifyDataSetChanged. The flag therefore always matches the list given last. It decides whether
 * an answered cell gets the plain answered colour or a right or wrong colour.
 */
package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activation.model.TokenState;

import java.util.List;

/**
 * Answer sheet of an exam: one numbered cell per question. Before the exam is handed in, answered
 * questions are marked; afterwards (setCheckableItems) each answered question shows whether all its
 * parts were right.
 */
public class PaperAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;

	private boolean checkable = false;

	public PaperAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setItems(List items) {
		this.items = items;
		this.checkable = false;
		notifyDataSetChanged();
	}

	public void setCheckableItems(List items) {
		this.items = items;
		this.checkable = true;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_paper_grid, parent, false);
		}
		TextView number = (TextView) convertView.findViewById(R.id.paper_item_number);
		// Numbers come from the position, not the item, and start at 1: position 0 shows 1.
		number.setText(String.valueOf(position + 1));

		StreamState question = (StreamState) getItem(position);
		// A null entry counts as unanswered, and so does one whose ready is false. Both get the
		// light grey cell whether or not the sheet is checkable.
		if (question == null || !question.ready) {
			number.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
			number.setTextColor(Color.BLACK);
		} else if (!checkable) {
			number.setBackgroundColor(Color.rgb(0x4A, 0x90, 0xE2));
			number.setTextColor(Color.WHITE);
		} else {
			// A question counts as right only when every TokenState in its items has complete set.
			// The loop stops at the first incomplete one. An empty items list leaves right true,
			// so that cell is drawn in the right colour.
			boolean right = true;
			for (TokenState item : (List<TokenState>) question.items) {
				if (!item.complete) {
					right = false;
					break;
				}
			}
			number.setBackgroundColor(right ? Color.rgb(0x3C, 0xB3, 0x71) : Color.rgb(0xE0, 0x4F, 0x4F));
			number.setTextColor(Color.WHITE);
		}
		return convertView;
	}
}
