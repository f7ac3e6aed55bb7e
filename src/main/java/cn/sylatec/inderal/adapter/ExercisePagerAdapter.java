/*
 * Supplies one new QuestionFragment per StreamState to a ViewPager and passes each one the type,
 * category and level fixed at construction.
 */
package cn.sylatec.inderal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.fragment.QuestionFragment;

import java.util.List;

public class ExercisePagerAdapter extends FragmentPagerAdapter {

    private List<StreamState> items;
    private int type;
    private int category;
    private int level;

    public ExercisePagerAdapter(FragmentManager fm, List<StreamState> list,
                                int type, ParseState extra) {
        super(fm);
        this.items = list;
        // type, category and level are set only for type 3 or 4, and otherwise stay 0. A null
        // extra also leaves category and level at 0.
        if (type == 4 || type == 3) {
            this.type = type;
            if (extra != null) {
                this.category = extra.offset;
                this.level = extra.width;
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return QuestionFragment.newInstance((StreamState) items
                .get(position), type, category, level);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as removed after
        // notifyDataSetChanged, so pages are rebuilt instead of kept in place.
        return FragmentPagerAdapter.POSITION_NONE;
    }
}
