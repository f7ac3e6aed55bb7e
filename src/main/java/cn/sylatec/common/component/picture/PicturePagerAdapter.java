/*
 * Feeds a ViewPager a new PictureFragment for the URL at each position; the state pager keeps only
 * nearby fragments alive and saves the state of the others.
 */
package cn.sylatec.common.component.picture;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylatec.android.browsepicture.fragment.PictureFragment;

import java.util.List;

/**
 * One PictureFragment page per picture URL.
 */
public class PicturePagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> imageUrls;

    public PicturePagerAdapter(FragmentManager fm, List<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        return PictureFragment.newInstance(imageUrls.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for one.
        return imageUrls == null ? 0 : imageUrls.size();
    }
}
