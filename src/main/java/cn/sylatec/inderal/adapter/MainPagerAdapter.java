/*
 * Creates a new main-screen fragment for each of ten navigation entries. getItem picks the
 * fragment class with a switch over fixed constants, and getCount reports ten, which matches the
 * ten cases.
 */
package cn.sylatec.inderal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.sylatec.inderal.fragment.AchievementFragment;
import cn.sylatec.inderal.fragment.ExamListFragment;
import cn.sylatec.inderal.fragment.ExamPrepFragment;
import cn.sylatec.inderal.fragment.ExamFragment;
import cn.sylatec.inderal.fragment.ExerciseFragment;
import cn.sylatec.inderal.fragment.FavoriteFragment;
import cn.sylatec.inderal.fragment.InfoCenterFragment;
import cn.sylatec.inderal.fragment.ReviewFragment;
import cn.sylatec.inderal.fragment.SettingsFragment;
import cn.sylatec.inderal.fragment.UpgradeFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 10;
    }

    // The position passed in is the view id of the selected navigation item.
    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        switch (position) {
            // Each case builds a new instance. FragmentPagerAdapter keeps created fragments in the
            // FragmentManager, so getItem is normally called only when no fragment is stored yet
            // for that position.
            case 2131558658:
                f = new ExerciseFragment();
                break;
            case 2131558659:
                f = new ExamFragment();
                break;
            case 2131558660:
                f = new ReviewFragment();
                break;
            case 2131558661:
                f = new AchievementFragment();
                break;
            case 2131558662:
                f = new UpgradeFragment();
                break;

            case 2131558664:
                f = new InfoCenterFragment();
                break;
            case 2131558665:
                f = new ExamPrepFragment();
                break;
            case 2131558667:
                f = new FavoriteFragment();
                break;

            case 2131558668:
                f = new ExamListFragment();
                break;
            case 2131558669:
                f = new SettingsFragment();
                break;
            // Any value not listed falls through to here, and getItem returns null.
            default:
                break;
        }
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
