/*
 * Builds a two-page welcome pager. onCreate sets the act_welcome layout before initViews, which
 * inflates welcome_1 and welcome_2 with the inherited inflater, attaches a click listener to the
 * second page's welcome_bt button, and hands both pages to a ViewPagerAdapter on the view_pages
 * pager.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.adapter.ViewPagerAdapter;

public class WelcomeActivity extends BaseActivity {
	private ViewPager viewPager;
	private ViewPagerAdapter adapter;
	/**
	 * Holds the inflated page views in display order; the adapter is built from this list.
	 */
	private List pageViews;

	/**
	 * 页面初始化
	 * 
	 */
	private void initViews() {
		this.pageViews = new ArrayList();
		View localView1 = this.inflater.inflate(R.layout.welcome_1, null);
		this.pageViews.add(localView1);
		View localView2 = this.inflater.inflate(R.layout.welcome_2, null);
		((ImageButton) localView2.findViewById(R.id.welcome_bt)).setOnClickListener(new WelcomeButtonListener(this));
		this.pageViews.add(localView2);
		this.viewPager = ((ViewPager) findViewById(R.id.view_pages));
		this.adapter = new ViewPagerAdapter(this.pageViews);
		this.viewPager.setAdapter(this.adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, because findViewById looks up view_pages inside this layout
		// and would return null without it.
		setContentView(R.layout.act_welcome);
		initViews();
		setupTitle(null, false);
	}
}
