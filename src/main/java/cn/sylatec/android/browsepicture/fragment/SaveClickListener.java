/*
 * Handles the long-press dialog's single item by calling savePicture on the fragment reached
 * through the long-click listener.
 */
package cn.sylatec.android.browsepicture.fragment;

import android.content.DialogInterface;

class SaveClickListener implements DialogInterface.OnClickListener {
	
	final PictureLongClickListener listener;
	
	SaveClickListener(PictureLongClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface v, int which) {
		listener.fragment.savePicture();
	}
}
