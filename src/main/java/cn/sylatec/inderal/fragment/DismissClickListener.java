/*
 * Click handler that closes the BottomDialogFragment it was built with; it serves that dialog's
 * cancel text.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final BottomDialogFragment fragment;

	DismissClickListener(BottomDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.dismiss();
	}
}
