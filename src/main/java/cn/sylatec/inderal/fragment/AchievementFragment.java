/*
 * Shows the achievement screen: a three-page ViewPager with three indicator images, a clickable
 * count label and three clickable rows, each wired to a listener object that is handed this
 * fragment. onCreateView fills `pages` with the three inflated page views before the pager
 * receives its adapter. It also hides up to three text views depending on
 * MyApplication.dataVersion. showMedalOrPrompt decides, from the user manager's state, between the
 * medal result dialog built by showMedalDialog and a choice dialog on the hosting BaseActivity.
 * onResume and onPause bracket analytics for "page_achievement".
 */
package cn.sylatec.inderal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AchievementFragment extends Fragment {
	
	private ViewPager viewPager;
	ImageView indicatorOne;
	ImageView indicatorTwo;
	ImageView indicatorThree;
	private TextView countText;
	private View rowOne;
	private View rowTwo;
	private View rowThree;
	
	/**
	 * Raw list of the three page views in insertion order (index 0, 1, 2). It stays null until
	 * onCreateView runs and is replaced on every view creation.
	 */
	List pages;
	
	/**
	 * Built when the fragment is constructed, while `pages` is still null. It is only attached to
	 * the pager in onCreateView, after `pages` has been filled.
	 */
	private android.support.v4.view.PagerAdapter pageListener = new MedalPagerAdapter(this);
	
	/**
	 * One listener instance is shared by all three rows, so it must tell the rows apart by the
	 * clicked view.
	 */
	View.OnClickListener clickListener = new MedalClickListener(this);

	/**
	 * 弹出勋章获取窗口。
	 */
	final void showMedalDialog(String code, Boolean success) {

		CodeResultDialogFragment dialog = new CodeResultDialogFragment();
		
		// The dialog receives the medal code and result flag as arguments under the keys "code"
		// and "success", not through setters.
		Bundle args = new Bundle();
		args.putString("code", code);
		args.putBoolean("success", success);
		dialog.setArguments(args);
		
		// getActivity() is non-null only while the fragment is attached, so this must not be
		// called after detach.
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		dialog.show(ft, "MedalDialog");

	}

	/**
	 * 根据用户权限弹出勋章窗口或提示对话框
	 */
	final void showMedalOrPrompt(String code, Boolean success) {

		// Logged-in users get the medal dialog. Otherwise, an expired legacy state shows the
		// register prompt, and any other state shows the seed prompt formatted with
		// MyApplication.currentYear.
		if (MyApplication.userManager.isUserLoggedIn()) {
			showMedalDialog(code, success);
		} else {
			if (MyApplication.userManager.isLegacyExpired()) {
				((BaseActivity)getActivity()).showChoiceDialog(getString(R.string.first_exercise_prompt), getString(R.string.regist_now));
			} else {
				((BaseActivity)getActivity()).showChoiceDialog(getString(R.string.medal_test_seed, MyApplication.currentYear), getString(R.string.apply_seed));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, layout params declared on the XML root are not applied.
		View root = inflater.inflate(R.layout.fragment_achievement, null);
		viewPager = (ViewPager) root.findViewById(R.id.pager);
		indicatorOne = (ImageView) root.findViewById(R.id.page_one);
		indicatorTwo = (ImageView) root.findViewById(R.id.page_two);
		indicatorThree = (ImageView) root.findViewById(R.id.page_three);
		rowOne = root.findViewById(R.id.medal_page_eight);
		rowTwo = root.findViewById(R.id.medal_page_nine);
		rowThree = root.findViewById(R.id.medal_page_ten);
		countText = (TextView) root.findViewById(R.id.cert_count);
		pages = new ArrayList();
		// Pages go into the list in order one, two, three, so list index 0 holds page one.
		View page = inflater.inflate(R.layout.achievement_page_one, null);
		pages.add(page);
		page = inflater.inflate(R.layout.achievement_page_two, null);
		pages.add(page);
		page = inflater.inflate(R.layout.achievement_page_three, null);
		pages.add(page);
		
		viewPager.setAdapter(pageListener);
		// Initial indicators mark the first page white and the other two dark, matching the
		// pager's starting position 0.
		indicatorOne.setImageResource(R.drawable.indicator_white);
		indicatorTwo.setImageResource(R.drawable.indicator_dark);
		indicatorThree.setImageResource(R.drawable.indicator_dark);
		viewPager.addOnPageChangeListener(new PageIndicatorListener(this));
		countText.setOnClickListener(new AchievementClickListener(this));
		
		rowOne.setOnClickListener(clickListener);
		rowTwo.setOnClickListener(clickListener);
		rowThree.setOnClickListener(clickListener);

		// The thresholds stack. For example, dataVersion 5 hides text_two and text_three but keeps
		// text_four, and 6 or more hides all three.
		if (MyApplication.dataVersion >= 2) {
			root.findViewById(R.id.text_two).setVisibility(View.GONE);
		}
		if (MyApplication.dataVersion >= 4) {
			root.findViewById(R.id.text_three).setVisibility(View.GONE);
		}
		if (MyApplication.dataVersion >= 6) {
			root.findViewById(R.id.text_four).setVisibility(View.GONE);
		}
		
		return root;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_achievement");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("page_achievement");
	}
}
