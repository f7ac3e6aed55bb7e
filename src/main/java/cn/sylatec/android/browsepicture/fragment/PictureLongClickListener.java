/*
 * On a long press, shows a one-item dialog whose choice SaveClickListener handles by saving the
 * fragment's picture.
 */
package cn.sylatec.android.browsepicture.fragment;

import android.app.AlertDialog;
import android.view.View;

class PictureLongClickListener implements View.OnLongClickListener {
	
	final PictureFragment fragment;
	
	PictureLongClickListener(PictureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onLongClick(View v) {
		final String[] stringArray = new String[] { "保存到手机" };
		new AlertDialog.Builder(fragment.getActivity())
		.setItems(stringArray, new SaveClickListener(this))
		.show();
		// Returning true consumes the long press.
		return true;
	}
}
