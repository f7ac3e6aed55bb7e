/*
 * Feeds an expandable list whose groups are ChapterGroup entries and whose children are the
 * CodeRecords in each group's children list. Group and child rows both look up their display names
 * in QuestionDatabase by the record's name. Each child row also asks RecordDatabase for a count,
 * chosen by the mode given to the constructor. Counts are read while rows are drawn, so each
 * redraw, such as the one setGroups triggers, shows current numbers.
 */
package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.List;

/**
 * Categories and their chapters, each chapter with the number of its questions: favourites for
 * mode 1, wrongly answered questions for mode 2.
 */
public class QuestionTreeAdapter extends BaseExpandableListAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List groups;

	/**
	 * Fixed at construction. Only 1 selects the favourites count; 0, 2 or any other value counts
	 * wrong records.
	 */
	private int mode;

	public QuestionTreeAdapter(Context context, List groups, int mode) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.mode = mode;
	}

	public void setGroups(List groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose children is null has no child rows. A null groups list is handled only in
		// getGroupCount.
		List children = ((ChapterGroup) groups.get(groupPosition)).children;
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ChapterGroup) groups.get(groupPosition)).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Ids are positions within a group, so children of different groups share ids. hasStableIds
	 * returns false, so the list does not rely on these ids across data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chapter_group, parent, false);
		}
		ChapterGroup group = (ChapterGroup) getGroup(groupPosition);
		TextView name = (TextView) convertView.findViewById(R.id.chapter_group_name);
		name.setText(QuestionDatabase.getInstance(context).getCategoryName(group.item.name));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chapter_child, parent, false);
		}
		CodeRecord chapter = (CodeRecord) getChild(groupPosition, childPosition);
		TextView name = (TextView) convertView.findViewById(R.id.chapter_child_name);
		TextView count = (TextView) convertView.findViewById(R.id.chapter_child_count);
		name.setText(QuestionDatabase.getInstance(context).getCategoryName(chapter.name));
		// This runs one database count per bound child row, on the thread that draws the list.
		int total = mode == 1 ? RecordDatabase.getInstance(context).countFavorites(chapter.name)
				: RecordDatabase.getInstance(context).countWrongRecords(chapter.name);
		count.setText(String.valueOf(total));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
