/*
 * Shows the user's favourite question categories from RecordDatabase in an expandable list,
 * reloading them on every onResume. A non-empty result is shown with every group expanded. An
 * empty result clears the adapter and installs an image as the list's empty view.
 */
package cn.sylatec.inderal.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.adapter.QuestionTreeAdapter;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.TaskCallback;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment {

    private ExpandableListView favoriteListView;
    private List favorites;

    ProgressDialog progressDialog;

    QuestionTreeAdapter favoriteAdapter;

    private ExpandableListView.OnChildClickListener childClickListener = new ChapterChildClickListener(this);

    private TaskCallback taskCallback = new ChapterQuestionsLoadCallback(this);

    /**
     * Both null checks let this run safely before the view or the data exist.
     */
    private void expandAllGroups() {
        for (int i = 0; favorites != null && i < favorites.size(); ++i) {
            if (favoriteListView != null)
                favoriteListView.expandGroup(i);
        }
    }

    /**
     * Any previous empty view is removed from the parent first, so repeated resumes with no
     * favourites do not stack image views.
     */
    private void showEmptyView() {
        View oldEmpty = favoriteListView.getEmptyView();
        if (oldEmpty != null)
            ((ViewGroup) favoriteListView.getParent()).removeView(oldEmpty);
        favoriteListView.setEmptyView(null);
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.exam_empty);
        // The LinearLayout params and the center gravity assume the list's parent is a
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        // It starts out GONE. Once it is registered as the empty view, the ExpandableListView
        // shows it only while the adapter is missing or empty.
        imageView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) favoriteListView.getParent();
        parent.addView(imageView);
        favoriteListView.setEmptyView(imageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, null);
        favoriteListView = (ExpandableListView) view.findViewById(R.id.favorite_list);
        favoriteListView.setOnChildClickListener(childClickListener);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_favorite");
    }

    @Override
    public void onResume() {
        super.onResume();

        favorites = RecordDatabase.getInstance(getActivity()).getFavoriteCategories();
        if (favorites != null && favorites.size() > 0) {
            if (favoriteAdapter == null)
                favoriteAdapter = new QuestionTreeAdapter(getActivity(), favorites, 1);
            else
                favoriteAdapter.setGroups(favorites);
            favoriteListView.setAdapter(favoriteAdapter);
            expandAllGroups();
        } else {
            if (favoriteAdapter != null) {
                // The groups are set to an empty list instead of dropping the adapter, so stale
                // rows disappear and the empty view can show.
                favoriteAdapter.setGroups(new ArrayList());
                favoriteListView.setAdapter(favoriteAdapter);
            }
            showEmptyView();
        }
        MobclickAgent.onPageStart("page_favorite");
    }
}
