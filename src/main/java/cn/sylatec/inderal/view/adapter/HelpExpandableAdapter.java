/*
 * Builds help topics from string and integer array resources once, in the constructor, and serves
 * them to an expandable list. Group rows show topic names and child rows show only document
 * titles, while getChild returns the full HelpDoc, content included, for the caller to display.
 * The grouping is fixed after construction; nothing here reloads or changes it.
 */
package cn.sylatec.inderal.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.sylatec.inderal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助列表：分组为问题类别，子项为帮助文档（标题、内容），文档来自资源 help_*
 */
public class HelpExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * One help entry; its content is not drawn by this adapter.
     */
    public static class HelpDoc {
        public final String title;
        public final String content;

        HelpDoc(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    private final LayoutInflater inflater;

    private final String[] groups;

    /**
     * One list per group, at the same index as in groups.
     */
    private final List<List<HelpDoc>> docs = new ArrayList<List<HelpDoc>>();

    public HelpExpandableAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        groups = res.getStringArray(R.array.help_groups);
        // Creates every group's list first, so a group with no documents still has an empty list.
        for (int i = 0; i < groups.length; i++) {
            docs.add(new ArrayList<HelpDoc>());
        }
        // The three doc arrays are parallel, with entry i of each describing one document.
        // docGroups[i] must be a valid group index, and the other two arrays must be at least as
        // long as titles. For example, docGroups {1, 0, 1} puts documents 0 and 2 under group 1,
        // in that order, and document 1 under group 0.
        int[] docGroups = res.getIntArray(R.array.help_doc_groups);
        String[] titles = res.getStringArray(R.array.help_doc_titles);
        String[] contents = res.getStringArray(R.array.help_doc_contents);
        for (int i = 0; i < titles.length; i++) {
            docs.get(docGroups[i]).add(new HelpDoc(titles[i], contents[i]));
        }
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return docs.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return docs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        if (convertView == null) {
            // The platform's item layouts have a TextView as their root, which is why the row is
            // cast to TextView directly.
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(groups[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(docs.get(groupPosition).get(childPosition).title);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
