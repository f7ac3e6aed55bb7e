/*
 * Reads the WeChat accessToken and openId from the intent and fetches the WeChat user profile.
 * Only after a 2xx reply does it build a two-tab pager: tab 0 holds BindInfoFragment and tab 1
 * holds RegisterInfoFragment, each given the same token, openId and profile.
 * AppInfoUtils.preferBindTab chooses the tab shown first. On a network failure a toast appears and
 * the pager stays empty.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.api.SSOApi;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.fragment.BindInfoFragment;
import cn.sylatec.sso.v2.fragment.RegisterInfoFragment;
import cn.sylatec.sso.v2.util.AppInfoUtils;
import cn.sylatec.sso.v2.model.WechatUserInfoBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信首次登录：绑定已有账号或注册新账号
 */
public class SSOWeChatRegActivity extends BaseActivity {

	/**
	 * These fields are read both by the profile request and by the adapter's getItem, so they must
	 * be set before loadUserInfo runs.
	 */
	private String accessToken;
	private String openId;
	private ViewPager viewPager;
	private TabLayout tabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sso_activity_wechat);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		accessToken = getIntent().getStringExtra("accessToken");
		openId = getIntent().getStringExtra("openId");
		loadUserInfo(this);
	}

	private void loadUserInfo(final Context context) {
		SSOApi.getWechatApi(context)
				.getUserInfo(accessToken, openId)
				.enqueue(new Callback<WechatUserInfoBean>() {
					@Override
					public void onResponse(Call<WechatUserInfoBean> call, Response<WechatUserInfoBean> response) {
						// A non-2xx reply does nothing: no adapter is set and no toast is shown. A
						// null body is handed to the fragments unchanged.
						if (response.isSuccessful()) {
							WechatUserInfoBean body = response.body();
							RegPagerAdapter regPagerAdapter = new RegPagerAdapter(getSupportFragmentManager(), body);
							viewPager.setAdapter(regPagerAdapter);
							// This runs after setAdapter, so the tabs take their titles from
							// getPageTitle.
							tabLayout.setupWithViewPager(viewPager);
							boolean userExists = AppInfoUtils.preferBindTab(context);
							// For example, true opens index 0, the bind tab, and false opens index
							// 1, the register tab.
							viewPager.setCurrentItem(userExists ? 0 : 1);
						}
					}

					@Override
					public void onFailure(Call<WechatUserInfoBean> call, Throwable t) {
						ToastUtils.showToast(context, R.string.sso_error_network);
					}
				});
	}

	/**
	 * As an inner class, it reads the outer accessToken and openId when each fragment is created,
	 * and it uses the outer getString for titles.
	 */
	private class RegPagerAdapter extends FragmentPagerAdapter {

		private WechatUserInfoBean userInfo;

		RegPagerAdapter(FragmentManager fm, WechatUserInfoBean userInfo) {
			super(fm);
			this.userInfo = userInfo;
		}

		/**
		 * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position. Only
		 * positions 0 and 1 are reachable because getCount returns 2.
		 */
		@Override public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return BindInfoFragment.newInstance(accessToken, openId, userInfo);
				case 1:
					return RegisterInfoFragment.newInstance(accessToken, openId, userInfo);
				default:
					return null;
			}
		}

		@Override public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return getString(R.string.sso_wechat_tab_1);
				case 1:
					return getString(R.string.sso_wechat_tab_2);
				default:
					return "";
			}
		}

		@Override public int getCount() {
			return 2;
		}
	}

}
