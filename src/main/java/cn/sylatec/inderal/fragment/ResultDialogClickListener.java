/*
 * Click handler for both buttons of CodeResultDialogFragment. It reads the dialog's code and
 * success fields to choose between sharing and switching the main screen's page.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activity.MainActivity;

class ResultDialogClickListener implements View.OnClickListener {

	final CodeResultDialogFragment dialog;
	
	ResultDialogClickListener(CodeResultDialogFragment resultDialogFragment) {
		dialog = resultDialogFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	        case R.id.buttonAction:
	        	// Without success the action button, drawn grey by applyCode, does nothing.
	        	if (!dialog.success) {
	        		break;
	        	}
	        	// Codes "1" to "7" open the share dialog titled with the same string applyCode
	        	// shows, and openShareDialog dismisses this dialog.
	        	if (dialog.code.equals("1")) {
		    		dialog.openShareDialog(dialog.getString(R.string.pro_title_12));
		    	} else if (dialog.code.equals("2")) {
		    		dialog.openShareDialog(dialog.getString(R.string.pro_title_13));
		    	} else if (dialog.code.equals("6")) {
		    		dialog.openShareDialog(dialog.getString(R.string.pro_title_14));
		    	} else if (dialog.code.equals("5")) {
		    		dialog.openShareDialog(dialog.getString(R.string.pro_title_15));
		    	} else if (dialog.code.equals("7")) {
		    		dialog.openShareDialog(dialog.getString(R.string.pro_title_16));
		    	} else if (dialog.code.equals("3")) {
		    		dialog.openShareDialog(dialog.getString(R.string.pro_title_17));
		    	} else if (dialog.code.equals("4")) {
		    		dialog.openShareDialog(dialog.getString(R.string.pro_title_18));
		    	} else if (dialog.code.equals("8")) {
		    		((MainActivity)dialog.getActivity()).selectPage(6);
		    		dialog.dismiss();
		    	} else if (dialog.code.equals("9")) {
		    		((MainActivity)dialog.getActivity()).selectPage(7);
		    		dialog.dismiss();
		    	} else if (dialog.code.equals("10")) {
		    		((MainActivity)dialog.getActivity()).selectPage(7);
		    		dialog.dismiss();
		    	}
	            break;
	        case R.id.textViewClose:
	        	// The close label always dismisses, whatever the code or success state.
	        	dialog.dismiss();
	        	break;
	        default:
	        	break;
		}
	}

}
