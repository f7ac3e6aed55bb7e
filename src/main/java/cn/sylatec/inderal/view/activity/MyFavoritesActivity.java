/*
 * Shows the user's favorite questions as an expandable list of parent categories and their child
 * categories, reloaded through FavoritesPresenter on every resume. showFavorites fills the list
 * from a ParentCategory list. Tapping a group only logs analytics. Tapping a child opens
 * QuestionActivity for that category and logs analytics. Umeng timing for "page_favorite" runs
 * from onResume to onPause, and the presenter is detached in onDestroy.
 */
package cn.sylatec.inderal.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import cn.sylatec.common.model.bean.Category;
import cn.sylatec.common.model.bean.ParentCategory;
import cn.sylatec.common.util.AnalyticsUtils;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.presenter.FavoritesPresenter;
import cn.sylatec.inderal.view.adapter.FavoritesAdapter;
import cn.sylatec.question.view.QuestionActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyFavoritesActivity extends BaseActivity {

    private FavoritesPresenter favoritesPresenter;
    private FavoritesAdapter favoritesAdapter;

    private ExpandableListView favoritesList;
    private RelativeLayout noContentView;
    private RelativeLayout contentView;

    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            ParentCategory group = (ParentCategory) favoritesAdapter.getGroup(groupPosition);
            AnalyticsUtils.builder().event("app_e_click_question_category")
                    .page("app_p_my_favorite")
                    .id(group.parent.cateNo)
                    .title(group.parent.name)
                    .send(MyFavoritesActivity.this);
            // Returning false leaves the click unhandled, so ExpandableListView still expands or
            // collapses the group.
            return false;
        }
    };

    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Category category = (Category) favoritesAdapter.getChild(groupPosition, childPosition);
            Bundle bundle = new Bundle();
            // QuestionActivity receives type 1, position 0 and the tapped category's cateNo.
            bundle.putInt("type", 1);
            bundle.putInt("position",0);
            bundle.putString("cateNo", category.cateNo);
            openActivity(QuestionActivity.class, bundle);
            AnalyticsUtils.builder().event("app_e_click_question_node")
                    .page("app_p_my_favorite")
                    .id(category.cateNo)
                    .title(category.name)
                    .send(MyFavoritesActivity.this);
            AnalyticsUtils.trackPage("app_p_my_favorite");
            AnalyticsUtils.trackEvent("my_favorite_list");
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorites);
        initToolbar(getString(R.string.my_favorites), true);
        favoritesPresenter = new FavoritesPresenter(this);
        initViews();
    }

    private void initViews() {
        favoritesList = (ExpandableListView) findViewById(R.id.elv_favorites_list);
        favoritesList.setOnChildClickListener(childClickListener);
        favoritesList.setOnGroupClickListener(groupClickListener);
        noContentView = (RelativeLayout) findViewById(R.id.rl_favorites_no_content);
        contentView = (RelativeLayout) findViewById(R.id.rl_favorites_content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("page_favorite");
        if (favoritesPresenter != null) {
            // Reloaded on every resume, so favorites removed in QuestionActivity disappear when
            // the user returns.
            favoritesPresenter.loadFavorites();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_favorite");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (favoritesPresenter != null) {
            favoritesPresenter.detach();
        }
    }

    /**
     * 顯示 favorites
     */
    public void showFavorites(List<ParentCategory> list) {
        // A null list leaves both views as they were. An empty list still shows the content view,
        // with no rows.
        if (list != null) {
            noContentView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // The adapter is created once and then reused with new data, and setAdapter runs in
            // both cases.
            if (favoritesAdapter == null) {
                favoritesAdapter = new FavoritesAdapter(context, list, 1);
            } else {
                favoritesAdapter.setData(list);
            }
            favoritesList.setAdapter(favoritesAdapter);
        }
    }
}
