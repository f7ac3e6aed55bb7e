/*
 * Feeds an expandable list with groups of categories. Each group row shows its parent's name, and
 * each child row shows a category name beside a count read from RecordDatabase at the moment the
 * row is bound. The list of groups is held by reference and replaced as a whole through setData or
 * updateData, which also ask the list to redraw. Counts are looked up on every bind rather than
 * stored, so a redraw is enough to show changed totals.
 */
package cn.sylatec.inderal.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.sylatec.common.model.bean.Category;
import cn.sylatec.common.model.bean.ParentCategory;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.List;

/**
 * Category groups and their categories, each category with the number of its questions:
 * favourites for type 1, wrongly answered questions for type 2.
 */
public class FavoritesAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ParentCategory> groups;
    /**
     * Chooses the count shown for each category: 1 counts favourites, and every other value counts
     * wrong records.
     */
    private int type;

    public FavoritesAdapter(Context context, List<ParentCategory> groups, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.type = type;
    }

    /**
     * Swaps in the new list and redraws; null is accepted and gives zero groups.
     */
    public void setData(List<ParentCategory> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Same effect as setData.
     */
    public void updateData(List<ParentCategory> groups) {
        setData(groups);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null shows as having no children rather than failing.
        List<Category> children = groups.get(groupPosition).list;
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, which is why hasStableIds reports false.
        return groupPosition;
    }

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
        // Inflates a row only when there is no recycled one to reuse; the text is set on every
        // call so a reused row never keeps another group's name.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chapter_group, parent, false);
        }
        ParentCategory group = (ParentCategory) getGroup(groupPosition);
        TextView name = (TextView) convertView.findViewById(R.id.chapter_group_name);
        name.setText(group.parent.name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chapter_child, parent, false);
        }
        Category category = (Category) getChild(groupPosition, childPosition);
        TextView name = (TextView) convertView.findViewById(R.id.chapter_child_name);
        TextView count = (TextView) convertView.findViewById(R.id.chapter_child_count);
        name.setText(category.name);
        // Queries the database on each bind, on the thread that draws the list; for example, type
        // 2 shows countWrongRecords(cateNo) for the category.
        int total = type == 1 ? RecordDatabase.getInstance(context).countFavorites(category.cateNo)
                : RecordDatabase.getInstance(context).countWrongRecords(category.cateNo);
        count.setText(String.valueOf(total));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
