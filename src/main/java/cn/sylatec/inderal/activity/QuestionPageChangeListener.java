package cn.sylatec.inderal.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the screen's position, favourite and answer buttons and progress in step with the page
 * the user swiped to.
 */
class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {
	final QuestionInfoActivity activity;

	QuestionPageChangeListener(QuestionInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
		activity.refreshCurrent();
		activity.updateProgress();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
