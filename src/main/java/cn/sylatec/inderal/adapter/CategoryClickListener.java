/*
 * Handles a tap on one category menu item by opening CategoryActivity with that item's category
 * code and title in a Bundle.
 */
package cn.sylatec.inderal.adapter;

import android.os.Bundle;
import android.view.View;

import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.CategoryActivity;

class CategoryClickListener implements View.OnClickListener {

    final CategoryMenu menu;
    final int index;

    CategoryClickListener(CategoryMenu menu, int index) {
        this.menu = menu;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Indexes 0 to 3 map to the codes 00101 to 00104. Any other index adds no cateNo but still
        // reads the title at that index, so the index must exist in menu.titles.
        switch (index) {
            case 0:
                bundle.putString("cateNo", "00101");
                break;
            case 1:
                bundle.putString("cateNo", "00102");
                break;
            case 2:
                bundle.putString("cateNo", "00103");
                break;
            case 3:
                bundle.putString("cateNo", "00104");
                break;
        }
        // The menu's context must be a BaseActivity, because it is cast to one to open the
        // activity.
        bundle.putString("title", (String) menu.titles.get(index));
        ((BaseActivity) menu.context).openActivity(CategoryActivity.class, bundle);
    }
}
