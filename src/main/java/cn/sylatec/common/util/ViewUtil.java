package cn.sylatec.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * View lookups for list rows: the children found in a row are kept in the row's tag, so a recycled
 * row finds them again without searching its tree.
 */
public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static View findView(View view, int id) {
        SparseArray<View> views = (SparseArray<View>) view.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            view.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = view.findViewById(id);
            views.put(id, child);
        }
        return child;
    }
}
