/*
 * Pages through full-size images and lets the user toggle each one in or out of a selection capped
 * by a total count. Each toggle sends a local add or del broadcast with the path under url. The
 * commit button sends a complete broadcast, which the selector screen listens for, and then
 * closes. Callers launch it through start, which packs the start page, limit, images and selected
 * paths into the extras that onCreate reads.
 */
package cn.sylatec.library.picturetool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.library.picturetool.R;
import cn.sylatec.library.picturetool.adapter.PreviewPagerAdapter;
import cn.sylatec.library.picturetool.model.PreviewImage;
import cn.sylatec.android.browsepicture.view.HackyViewPager;

import java.util.ArrayList;

/**
 * 预览大图
 */
public class PreViewActivity extends PictureBaseActivity {

    /**
     * Read from the extras. The checkbox adds and removes paths here, and the commit button shows
     * its size.
     */
    private ArrayList<String> selectedList;// 想要回传的数据列表
    private ArrayList<PreviewImage> images; // 展示在 ViewPager 上面的数据
    private Button commitButton;
    private int totalCount; // 最多可选择的图片个数
    /**
     * Updated on every page change. The checkbox listener uses it to find the image it toggles.
     */
    private int position; // 当前的位置

    // 显示“当前页/总张数”的TextView
    private TextView pageIndicator;
    // 选择框
    private CheckBox selectCheckBox;

    private PreviewPagerAdapter pagerAdapter;

    private HackyViewPager viewPager;

    /**
     * Runs only on user taps, since setCheckedSilently detaches it during programmatic changes.
     * Checking at the limit shows a toast and unchecks, without changing the list or broadcasting.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            PreviewImage itemImage = images.get(position);
            if (isChecked) {
                if (selectedList.size() >= totalCount) {
                    Toast.makeText(PreViewActivity.this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                    setCheckedSilently(compoundButton, !isChecked);
                    return;
                }
            }
            // Toggles by membership rather than by isChecked, so the list never holds duplicates.
            if (selectedList.contains(itemImage.path)) {
                selectedList.remove(itemImage.path);
            } else {
                selectedList.add(itemImage.path);
            }

            commitButton.setVisibility(View.VISIBLE);

            // For example, totalCount 9 with 2 paths enables the button and shows 2 and 9. An
            // empty list disables it and shows the plain OK label.
            if (selectedList.size() <= 0) {
                commitButton.setText(R.string.tip_menu_ok);
                commitButton.setEnabled(false);
            } else {
                commitButton.setText(String.format(
                        getString(R.string.format_selected_count_str), selectedList.size(),
                        totalCount));
                commitButton.setEnabled(true);
            }

            // Tells listeners which path changed and in which direction.
            Intent intent = new Intent();
            intent.setAction(isChecked ? "add" : "del");
            intent.putExtra("url", itemImage.path);

            LocalBroadcastManager.getInstance(PreViewActivity.this).sendBroadcast(intent);
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int resId = view.getId();
            if (resId == R.id.btn_back) {
                finish();
            } else if (resId == R.id.commit) { // 完成按钮点击处理
                // The complete broadcast lets the selector screen return its result before this
                // screen closes.
                Intent intent = new Intent();

                intent.setAction("complete");
                LocalBroadcastManager.getInstance(PreViewActivity.this).sendBroadcast(intent);
                finish();
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_preview);

        Bundle bundle = getIntent().getExtras();
        position = bundle.getInt("position", 0); // 默认展示第 0 张图片
        // The list must hold at least one image, because the first one seeds the checkbox below.
        images = bundle.getParcelableArrayList("image_list");
        totalCount = bundle.getInt("total"); // 需要选择完成的图片个数
        selectedList = bundle.getStringArrayList("selected_image_list");

        int count = images.size();

        pageIndicator = (TextView) findViewById(R.id.pt_view_pictures_current_page);
        selectCheckBox = (CheckBox) findViewById(R.id.pt_cb_pre_selected);
        viewPager = (HackyViewPager) findViewById(R.id.pt_viewpager);

        // The indicator and checkbox start from page 0. If position differs, setCurrentItem below
        // changes the page and the page listener refreshes both.
        pageIndicator.setText("(" + 1 + "/" + count + ")");

        PreviewImage item = images.get(0);
        setCheckedSilently(selectCheckBox, item.isSelected);

        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                position = index;
                PreviewImage preItem = images.get(index);

                pageIndicator.setText("(" + (index + 1) + "/" + count + ")");
                // When there is a selected list, membership decides the checkbox state. Otherwise
                // the image's own isSelected flag decides it.
                if (selectedList != null) {
                    boolean isSelected = selectedList.contains(preItem.path);
                    setCheckedSilently(selectCheckBox, isSelected);
                } else {
                    if (preItem.isSelected) {
                        setCheckedSilently(selectCheckBox, true);
                    } else {
                        setCheckedSilently(selectCheckBox, false);
                    }
                }
            }
        });

        viewPager.setCurrentItem(position);

        // 返回按钮点击处理
        findViewById(R.id.btn_back).setOnClickListener(clickListener);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);

        txt_title.setText(R.string.preview);

        commitButton = (Button) findViewById(R.id.commit);
        commitButton.setText(String.format(getString(R.string.format_selected_count_str), selectedList.size(),
                totalCount));
        commitButton.setOnClickListener(clickListener);

        selectCheckBox.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Detaches the listener around setChecked so programmatic changes neither edit the list nor
     * broadcast, then reattaches checkedListener.
     */
    private void setCheckedSilently(CompoundButton buttonView, boolean checked) {
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(checked);
        buttonView.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Packs the start page, limit, images and selected paths under the keys that onCreate reads
     * back.
     */
    public static void start(Context context, int current, int totalSize,
                             ArrayList<PreviewImage> images, ArrayList<String> selected) {
        Intent starter = new Intent(context, PreViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", current);
        bundle.putInt("total", totalSize);
        bundle.putParcelableArrayList("image_list", images);
        bundle.putStringArrayList("selected_image_list", selected);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }
}
