/*
 * Finishes the hosting activity when the user taps the photo; PictureFragment registers it on its
 * PhotoView.
 */
package cn.sylatec.android.browsepicture.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

// 监听器
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	
	final PictureFragment fragment;
	
	PhotoTapListener(PictureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPhotoTap(View view, float x, float y) {
		fragment.getActivity().finish();
	}
}
