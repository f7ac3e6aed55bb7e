/*
 * Hosts the image grid fragment and keeps the paths chosen through its selection callbacks. It
 * finishes with RESULT_OK and those paths under select_result. Launch extras set single or
 * multiple mode, whether the camera shows and the preselected count, and these are passed to the
 * fragment in a bundle. In multiple mode the commit button shows the count and limit, and the
 * result returns from that button or from a local complete broadcast. The add callbacks return the
 * result immediately.
 */
package cn.sylatec.library.picturetool.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.library.picturetool.R;
import cn.sylatec.library.picturetool.listener.OnImageSelectListener;

import java.util.ArrayList;

/**
 * 多图选择页面，图片网格由 fragment 展示
 */
public class MultiImageSelectorActivity extends PictureBaseActivity implements OnImageSelectListener {

    // 已选择的图片路径
    private  ArrayList<String> selectedPaths = new ArrayList<String>();

    private int selectMode; // 0 单选、1 多选

    private Button commitButton;
    /**
     * Read from max_select_count with a default of 9. Any value above 1 switches to multiple mode.
     */
    private int maxSelectCount = 1;
    /**
     * Read from the int default_list extra, in multiple mode only. It is subtracted from the limit
     * shown on the button and counts toward enabling it.
     */
    private int preselectedCount = 0;

    /**
     * 接收完成的广播
     */
    private BroadcastReceiver completeReceiver;

    /**
     * Shared by the back and commit buttons. Commit does nothing while the list is empty.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int resId = view.getId();
            if (resId == R.id.btn_back) { // 返回按钮点击处理
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else if (resId == R.id.commit) {
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    returnResult(selectedPaths);
                }
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multiimage_selector);

        // 获取 Intent 传递的数据
        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra("max_select_count", 9);
        if (maxSelectCount > 1) {
            selectMode = 1;
        } else {
            selectMode = 0;
        }
        boolean showCamera = intent.getBooleanExtra("show_camera", true);

        if (selectMode == 1 && intent.hasExtra("default_list")) {
            preselectedCount = intent.getIntExtra("default_list", 0);
        }

        // 启动图片网格展示的 fragment
        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", maxSelectCount);
        bundle.putInt("select_count_mode", selectMode);
        bundle.putBoolean("show_camera", showCamera);
        bundle.putInt("max_selected_count", preselectedCount);
        bundle.putStringArrayList("default_result", selectedPaths);
        getSupportFragmentManager().beginTransaction().add(R.id.image_grid, Fragment
                .instantiate(this, ImageGridFragment.class.getName(), bundle)).commit();

        findViewById(R.id.btn_back).setOnClickListener(clickListener); // 返回按钮

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(R.string.pt_select_image_title); // 标题

        // 完成按钮
        commitButton = (Button) findViewById(R.id.commit);
        if (selectMode == 0) {
            commitButton.setVisibility(View.GONE);
        } else {
            commitButton.setVisibility(View.VISIBLE);
            // With max 9 and 2 preselected, the sum is 2, so the button is enabled and shows 0
            // against a limit of 7. With nothing preselected it is disabled and shows the plain OK
            // label.
            if (preselectedCount + selectedPaths.size() <= 0) {
                commitButton.setText(R.string.tip_menu_ok);
                commitButton.setEnabled(false);
            } else {
                commitButton.setText(String.format(
                        getString(R.string.format_selected_count_str), selectedPaths.size(),
                        maxSelectCount - preselectedCount));
                commitButton.setEnabled(true);
            }
            commitButton.setOnClickListener(clickListener);
        }

        // 注册选择结束的广播
        registerCompleteReceiver();
    }

    /**
     * The only path that finishes with RESULT_OK. The paths go into the intent as a string
     * ArrayList.
     */
    private void returnResult(ArrayList<String> resultList) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_result", resultList);

        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * 注册完成选择的广播
     */
    private void registerCompleteReceiver() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();

        // Lets another screen end the selection: the complete action returns the current list, but
        // only when it is non-empty.
        completeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("complete")) {
                    // 完成按钮被点击过之后执行
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        returnResult(selectedPaths);
                    }
                }
            }
        };

        intentFilter.addAction("complete");
        broadcastManager.registerReceiver(completeReceiver, intentFilter);
    }

    /**
     * Appends without a duplicate check and returns the result immediately.
     */
    @Override
    public void addSelectedPath(String path) {
        selectedPaths.add(path);
        returnResult(selectedPaths);
    }

    @Override
    public void selectPath(String path) {
        // Duplicates are ignored, so repeated callbacks for one path count it only once.
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
        // Shows the count against the remaining limit. For example, max 9 with 2 preselected and 3
        // chosen shows 3 and 7.
        if (preselectedCount + selectedPaths.size() > 0) {
            commitButton.setText(String.format(
               getString(R.string.format_selected_count_str), selectedPaths.size(),
                maxSelectCount - preselectedCount));
            if (!commitButton.isEnabled()) {
                commitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void deselectPath(String path) {
        // Both branches set the same text, and the limit shown here is maxSelectCount. The
        // membership check only decides whether to remove the path.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            commitButton.setText(String.format(getString(R.string.format_selected_count_str),
                    selectedPaths.size(), maxSelectCount));
        } else {
            commitButton.setText(String.format(
                    getString(R.string.format_selected_count_str), selectedPaths.size(),
                    maxSelectCount));
        }
        // Returns the button to the disabled OK state once nothing is chosen or preselected.
        if (preselectedCount + selectedPaths.size() == 0) {
            commitButton.setText(R.string.tip_menu_ok);
            commitButton.setEnabled(false);
        }
    }

    @Override
    public void addSelectedUri(Uri uri) {
        // A null uri is ignored. Otherwise its path component is appended and the result is
        // returned immediately.
        if (uri != null) {
            selectedPaths.add(uri.getPath());
            returnResult(selectedPaths);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the receiver registered in onCreate from getting broadcasts after destruction.
        if (completeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(completeReceiver);
        }
    }
}
