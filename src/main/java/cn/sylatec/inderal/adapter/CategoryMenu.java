/*
 * Builds a row of four category items inside a given LinearLayout as soon as it is constructed.
 * Titles come from string resources and icons from drawables, and they are kept in two parallel
 * lists: item i pairs titles[i] with icons[i]. Each item view gets a CategoryClickListener, which
 * reads this object's context and titles back when tapped.
 */
package cn.sylatec.inderal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.inderal.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryMenu {

    /**
     * Package-visible because CategoryClickListener reads it and casts it to BaseActivity.
     */
    Context context;

    private LayoutInflater inflater;

    private LinearLayout container;

    List titles;

    private List icons;

    public CategoryMenu(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both lists must be built before fillContainer, which iterates titles and indexes icons
        // by the same position.
        titles = createTitles();
        icons = createIcons();
        fillContainer();
    }

    private List createTitles() {
        List list = new ArrayList();
        list.add(context.getResources().getString(R.string.category_exerdise));
        list.add(context.getResources().getString(R.string.category_review));
        list.add(context.getResources().getString(R.string.category_exam));
        list.add(context.getResources().getString(R.string.category_prep));
        return list;
    }

    /**
     * The order must match createTitles, since items are paired by position.
     */
    private List createIcons() {
        List list = new ArrayList();
        list.add(Integer.valueOf(R.drawable.index_icon1));
        list.add(Integer.valueOf(R.drawable.index_icon2));
        list.add(Integer.valueOf(R.drawable.index_icon3));
        list.add(Integer.valueOf(R.drawable.index_icon4));
        return list;
    }

    /**
     * 生成Item视图
     *
     * @param index 数据索引
     * @return 视图
     */
    public View createItemView(int index) {
        View view = inflater.inflate(
                R.layout.category_menu_grid_item, null);
        TextView title = (TextView) view
                .findViewById(R.id.category_menu_item_title);
        ImageView icon = (ImageView) view
                .findViewById(R.id.category_menu_item_icon);

        String titleText = (String) titles.get(index);
        int resid = ((Integer) icons.get(index)).intValue();
        title.setText(titleText);
        icon.setImageResource(resid);
        view.setOnClickListener(new CategoryClickListener(this, index));
        return view;
    }

    public void fillContainer() {
        // Clearing first means a second call replaces the items rather than appending another
        // four.
        container.removeAllViews();
        // Loops over titles only, so icons needs at least as many entries.
        for (int i = 0; i < titles.size(); i++) {
            container.addView(createItemView(i));
        }
    }

}
