/*
 * Full-screen image viewer: it reads an array of image strings from the "imgs" extra and a start
 * index from "position" (default 0). It shows the images in a HackyViewPager through
 * PicturePagerAdapter and keeps a "current of total" indicator text in step with the selected
 * page.
 */
package cn.sylatec.inderal.component.picture;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.android.browsepicture.view.HackyViewPager;
import cn.sylatec.common.component.picture.PicturePagerAdapter;

import java.util.Arrays;

/**
 * Description: 调用图片预览器的标准实现
 */
public class ViewPictureActivity extends AppCompatActivity {

    private HackyViewPager viewPager;
    private TextView pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_picture);
        int initIndex = getIntent().getIntExtra("position", 0);
        String[] imgList = getIntent().getStringArrayExtra("imgs");
        int totalCount = imgList.length;
        pageIndicator = (TextView) findViewById(R.id.view_pictures_current_page);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);

        // The text starts at page 1. The listener is added before setCurrentItem, so jumping to a
        // non-zero start index fires onPageSelected and corrects it: with position 3 of 10 images,
        // the text becomes 4 of 10.
        pageIndicator.setText(getString(R.string.picture_page_indicator, 1, totalCount));
        PicturePagerAdapter pagerAdapter = new PicturePagerAdapter(this.getSupportFragmentManager(), Arrays.asList(imgList));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                pageIndicator.setText(getString(R.string.picture_page_indicator, arg0 + 1, totalCount));
            }
        });
        viewPager.setCurrentItem(initIndex);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action bar home button closes the viewer; other items go to the default
            // handling.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
