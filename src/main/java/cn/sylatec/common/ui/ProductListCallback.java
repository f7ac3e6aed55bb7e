/*
 * Displays a loaded product list: builds a new ItemAdapter, sets it on the fragment's list view,
 * hides the progress bar and reveals the list. A null result leaves the progress bar showing and
 * the list untouched.
 */
package cn.sylatec.common.ui;

import android.view.View;

import java.util.List;

import cn.sylatec.common.adapter.ItemAdapter;
import cn.sylatec.common.model.AppInfo;
import cn.sylatec.sso.task.TaskCallback;

class ProductListCallback implements TaskCallback {

    final ProductListFragment parent;

    @Override
    public void onStart() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    ProductListCallback(ProductListFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        // Unchecked cast; result must be a List<AppInfo> or null.
        List<AppInfo> products = (List<AppInfo>) result;
        if (products != null) {
            parent.adapter = new ItemAdapter(parent.getActivity(), products);
            parent.listView.setAdapter(parent.adapter);
            parent.progressBar.setVisibility(View.INVISIBLE);
            parent.listView.setVisibility(View.VISIBLE);
        }
    }
}
