/*
 * Full-screen picture viewer: it reads a start index, an array of picture strings and an optional
 * save folder from the launching intent, then pages through the pictures with a swipeable pager. A
 * text indicator showing the current page and the total is kept in step with the selected page.
 * The save folder is written into the static SAVE_PATH, so it is shared by every instance for the
 * whole process, and a later launch without the extra keeps the last value. The home (up) action
 * closes the screen.
 */
package cn.sylatec.common.component.picture;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import cn.sylatec.common.R;
import cn.sylatec.android.browsepicture.view.HackyViewPager;

import java.util.Arrays;

/**
 * 查看图片容器&图片预览
 */
public class ViewPictureActivity extends AppCompatActivity {

    /** Folder under external storage where PictureFragment saves pictures; the "savepath" extra. */
    public static String SAVE_PATH = "/dxy/inderal/download";

    private HackyViewPager viewPager;
    private TextView pageIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_picture);

        int index = getIntent().getIntExtra("position", 0);
        String[] images = getIntent().getStringArrayExtra("imgs");
        String savePath = getIntent().getStringExtra("savepath");
        if (savePath != null) {
            SAVE_PATH = savePath;
        }
        // The "imgs" extra must be present, because a null array fails here; pageCount is fixed at
        // creation and reused by the listener.
        final int pageCount = images.length;

        pageIndicatorView = (TextView) findViewById(R.id.view_pictures_current_page);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);

        // The text always starts at page 1; for a nonzero index, setCurrentItem below fires
        // onPageSelected and corrects it, which is why the listener is attached before that call.
        pageIndicatorView.setText(getString(R.string.picture_page_indicator, 1, pageCount));

        PicturePagerAdapter pagerAdapter = new PicturePagerAdapter(getSupportFragmentManager(),
                Arrays.asList(images));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Pager positions are zero-based, so with five pictures position 0 is shown with
                // arguments 1 and 5.
                pageIndicatorView.setText(getString(R.string.picture_page_indicator, position + 1, pageCount));
            }

        });

        viewPager.setCurrentItem(index);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}
