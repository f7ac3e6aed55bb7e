/*
 * Receives the image loader's callbacks for one PictureFragment. On success it stores the decoded
 * bitmap and switches the view, and on failure it shows a toast chosen by failure type.
 */
package cn.sylatec.android.browsepicture.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class PictureLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final PictureFragment fragment;
	
	PictureLoadListener(PictureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// Storing the bitmap is what lets savePicture write a file.
		fragment.bitmap = loadedImage;
		fragment.switcher.showNext();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		String message = "";
		switch (failReason.getType()) {
		case IO_ERROR:
			message = "下载错误";
			break;
		case DECODING_ERROR:
			message = "图片无法显示";
			break;
		case NETWORK_DENIED:
			message = "网络有问题，无法下载";
			break;
		case OUT_OF_MEMORY:
			message = "图片太大无法显示";
			break;
		case UNKNOWN:
			message = "未知的错误";
			break;
		// Any other type leaves the message empty.
		default:
			break;
		}
		// The toast is skipped once the fragment has no activity, since it needs one as context.
		if (fragment.getActivity() != null)
			Toast.makeText(fragment.getActivity(), message,
					Toast.LENGTH_SHORT).show();
	}
}
