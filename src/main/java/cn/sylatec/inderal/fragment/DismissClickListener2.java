/*
 * Close listener for ListDialogFragment: it dismisses the dialog only for the txt_cate_close view
 * and ignores clicks from any other view id.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import cn.sylatec.inderal.R;

class DismissClickListener2 implements OnClickListener {
	final ListDialogFragment owner;

	DismissClickListener2(ListDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.txt_cate_close:
				owner.dismiss();
				break;
			default:
				break;
		}		
	}

}
