/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a cancel text that closes
 * it. onCreateDialog sets up the window, onCreateView builds the content and wires cancel to
 * DismissClickListener, and onActivityCreated and onStart both size the window to full width and
 * content height.
 */
package cn.sylatec.inderal.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import cn.sylatec.inderal.fragment.R;

public class BottomDialogFragment
		extends DialogFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		// A color of 0 is fully transparent, so only the inflated layout's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Set dialog style
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams wmlp =
				dialog.getWindow().getAttributes();
		// Gravity BOTTOM pins the window to the bottom edge of the screen, and the style supplies
		// its enter and exit animation.
		wmlp.gravity = Gravity.BOTTOM;
		wmlp.windowAnimations = R.style.DialogFragmentAnim;
		dialog.getWindow().setAttributes(wmlp);
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// Inflated with no parent, so the width and height set on the XML root are not applied;
		// the window's setLayout calls set the width.
		View view = inflater.inflate(R.layout.dialog_bottom, null);
		View cancelView = view.findViewById(R.id.cancel_text);
		cancelView.setOnClickListener(new DismissClickListener(this));
		return view;
	}

	@Override
    public void onStart() {
		super.onStart();

	    Dialog dialog = getDialog();
	    if (dialog != null) {
	        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
	        		LayoutParams.WRAP_CONTENT);
	    }
	}

}
