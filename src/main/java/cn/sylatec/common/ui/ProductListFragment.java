/*
 * Fragment that lists the downloadable apps of one product type. onCreate reads "productType" from
 * its arguments. Once the view exists, initViews finds the progress bar and list, starts a
 * ProductLoadTask whose ProductListCallback fills the package-private adapter and listView fields,
 * and attaches ItemClickListener. Helper classes in this package reach back through those fields
 * and through installApk and isApkDownloaded.
 */
package cn.sylatec.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.sylatec.common.IdRes;
import cn.sylatec.common.LayoutIds;
import cn.sylatec.common.adapter.ItemAdapter;
import cn.sylatec.common.api.ProductTypeRequest;
import cn.sylatec.common.task.ProductLoadTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

import java.io.File;

public class ProductListFragment extends Fragment {
    private int productType;

    ItemAdapter adapter;
    ProgressBar progressBar;
    ListView listView;
    /**
     * Both helpers are created during field initialization and only store the reference to this
     * fragment, so views are touched only later, when callbacks fire.
     */
    private TaskCallback callback = new ProductListCallback(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, or no "productType" key, the value is -1, which reaches the task as
        // the string "-1".
        productType = args != null ? args.getInt("productType", -1) : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_product_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View parent) {
        progressBar = (ProgressBar) parent.findViewById(IdRes.progress_bar);
        listView = (ListView) parent.findViewById(IdRes.list_view);
        // A new load starts every time the view is created, so a recreated view issues a fresh
        // request.
        ProductLoadTask loader = new ProductLoadTask(callback,
                new ProductTypeRequest(getActivity()));
        loader.execute(new String[]{String.valueOf(productType)});
        listView.setOnItemClickListener(itemClickListener);
    }

    void installApk(File file) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Only checks that the file exists, not that it is complete.
     */
    boolean isApkDownloaded(String name) {
        File file = new File(CommonUtils.getAppDir() + File.separator + name);
        return file.exists();
    }
}
