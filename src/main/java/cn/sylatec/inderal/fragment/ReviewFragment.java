/*
 * Review tab listing categories of wrongly answered questions in an expandable tree. Each resume
 * reloads the categories from RecordDatabase and either feeds them to a reused QuestionTreeAdapter
 * with all groups expanded, or empties the list and installs a blank-state image. Child taps go to
 * ReviewChildClickListener, which reads the adapter field.
 */
package cn.sylatec.inderal.fragment;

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

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReviewFragment extends Fragment{

	private ExpandableListView categoryList;
    QuestionTreeAdapter adapter;
    private List categories;
    
	private ExpandableListView.OnChildClickListener childClickListener = new ReviewChildClickListener(this);

	private void expandAllGroups() {
		// Expands groups 0 through size minus 1; a null category list or list view expands
		// nothing.
		for (int i = 0; categories != null && i < categories.size(); i++) {
			if (categoryList != null) {
				categoryList.expandGroup(i);
			}
		}
	}
	
	private void showEmptyView() {
		// Any earlier empty view is removed from the list's parent first, so repeated empty
		// resumes do not stack images. The list's parent must be a ViewGroup for both the removal
		// and the addView below.
		View oldEmpty = categoryList.getEmptyView();
		if (oldEmpty != null) {
			((ViewGroup) categoryList.getParent()).removeView(oldEmpty);
		}
		categoryList.setEmptyView(null);
    	ImageView image = new ImageView(getActivity());
    	image.setImageResource(R.drawable.review_blank);
    	LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	lpv.gravity = Gravity.CENTER;
    	image.setLayoutParams(lpv);
    	// Starts hidden; the list view shows it by itself when its adapter is empty.
    	image.setVisibility(View.GONE);
    	((ViewGroup) categoryList.getParent()).addView(image);
    	categoryList.setEmptyView(image);
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's layout params are not applied.
		View view=inflater.inflate(R.layout.fragment_review, null);
		categoryList=(ExpandableListView) view.findViewById(R.id.list_category);

		categoryList.setOnChildClickListener(childClickListener);
		
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_review");
	}


	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("page_review");
		// Reloaded on every resume so newly answered questions show without recreating the
		// fragment.
		categories = RecordDatabase.getInstance(getActivity()).getWrongCategories();
		if (categories != null && categories.size() > 0) {
			// The adapter is created once with type 2 and afterwards reused by swapping its
			// groups.
			if (adapter == null) {
				adapter = new QuestionTreeAdapter(
						getActivity(), categories, 2);
			} else {
				adapter.setGroups(categories);
			}
			categoryList.setAdapter(adapter);
			expandAllGroups();
		} else {
			// An existing adapter gets an empty list so stale rows disappear; before any adapter
			// exists, only the empty view is set.
			if (adapter != null) {
				adapter.setGroups(new ArrayList());
				categoryList.setAdapter(adapter);
			}
			showEmptyView();
		}
	}
}
