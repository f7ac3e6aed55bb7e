package cn.sylatec.android.browsepicture.fragment;

import android.view.View;

import uk.co.senab.photoview.i;

// 监听器
class PhotoTapListener implements i {
	
	final PictureFragment fragment;
	
	PhotoTapListener(PictureFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Any tap on the picture closes the hosting activity.
	 */
	@Override
	public void a(View view, float x, float y) {
		fragment.getActivity().finish();
	}
}
