/*
 * Click handler shared by the bottom bar's views. It tells them apart by view id and calls into
 * the question screen, reading and changing its fields.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.fragment.QuestionFragment;

/**
 * Bottom bar of the question screen: previous, next, favourite, show or hide the answer, and the
 * question list of the category.
 */
class ToolbarClickListener implements View.OnClickListener {
	final QuestionInfoActivity activity;

	ToolbarClickListener(QuestionInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.last_text_view:
			activity.previousQuestion();
			break;
		case R.id.next_text_view:
			activity.nextQuestion();
			break;
		case R.id.favorite_text_view:
			// Adds or removes the favourite based on the current flag, then redraws the button
			// from the state that call left.
			if (activity.favorite) {
				activity.removeFavorite();
			} else {
				activity.addFavorite();
			}
			activity.updateFavoriteView();
			break;
		case R.id.check_text_view: {
			// Toggles answer visibility for the whole screen, then pushes it to the page now shown
			// so the visible question matches the button.
			activity.checked = !activity.checked;
			activity.updateCheckView();
			// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>".
			Fragment page = activity.getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + activity.questionPager.getId() + ":" + activity.position);
			if (page instanceof QuestionFragment) {
				((QuestionFragment) page).applyAnswerState(activity.checked, true);
			}
			break;
		}
		case R.id.paper_text_view: {
			Bundle bundle = new Bundle();
			// The list opens with this screen's type and with the cateNo taken from the intent
			// that started this screen.
			bundle.putInt("type", activity.type);
			bundle.putString("cateNo", activity.getIntent().getStringExtra("cateNo"));
			activity.openActivity(QuestionListActivity.class, bundle);
			break;
		}
		}
	}
}
