/*
 * Shows the invite code passed under the "active_code" argument as a bottom dialog with copy and
 * close buttons. onCreateDialog shapes the window, onCreateView wires both buttons to this
 * fragment, onViewCreated reads the code, and onStart sets the width. Copying logs an analytics
 * event, puts the code on the clipboard as plain text, shows a toast and dismisses the dialog.
 */
package cn.sylatec.inderal.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.analytics.EventNames;
import cn.sylatec.inderal.analytics.EventTracker;
import cn.sylatec.inderal.http.DialogUtils;

public class InviteCodeDialogFragment extends DialogFragment implements OnClickListener {
	private Button copyButton;
	private Button closeButton;	
	
	/**
	 * Attaches the bundle before the fragment is shown; the bundle must carry the "active_code"
	 * string that onViewCreated reads.
	 */
	public static InviteCodeDialogFragment newInstance(Bundle args) {
		InviteCodeDialogFragment fragment = new InviteCodeDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}
		
	/**
	 * Holds the empty string until onViewCreated replaces it with the argument value.
	 */
	private String inviteCode = "";
	
	/**
	 * 将内容拷贝到剪贴板
	 * 
	 * @param message 需要拷贝到粘贴板的内容
	 */
	private void copyToClipboard(String message) {
		// Exceptions are swallowed here, so onClick still shows the copied toast and dismisses
		// even when setting the clip fails.
		try {
			ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			
			ClipData.Item item = new ClipData.Item(message);
			String[] mimeType = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN};
			
			// The message itself serves as the clip label, with a single plain-text MIME type.
			ClipDescription ccd = new ClipDescription(message, mimeType);
			ClipData cd = new ClipData(ccd, item);
			cmb.setPrimaryClip(cd);
		} catch (Exception e) {
			// 忽略
		}
	}	
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_copy_invite_code: {
				EventTracker.trackEvent(getActivity(), EventNames.getInvitedCodeCopyTap);
				copyToClipboard(inviteCode);
                DialogUtils.showLongToast(getActivity(), getResources().getString(R.string.invite_code_copy_hint));
				// dismissAllowingStateLoss lets the dialog close even after the activity has saved
				// its state.
				dismissAllowingStateLoss();
				break;
			}

			case R.id.btn_close_invite_code:
				dismissAllowingStateLoss();
				break;
		}
	}
		
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The no-title feature has to be requested before content is added, which happens after
		// this method returns.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
	    WindowManager.LayoutParams params = window.getAttributes();
	    // With bottom gravity, y moves the dialog 32 pixels up from the bottom edge.
	    window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	    params.windowAnimations = R.style.DialogAnim;
	    params.y = 32;
	    window.setAttributes(params);
	    
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_invite_code, null);
		copyButton = (Button) rootView.findViewById(R.id.btn_copy_invite_code);
		closeButton = (Button) rootView.findViewById(R.id.btn_close_invite_code);
		
		copyButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);	
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Requires arguments set through newInstance; getString returns null when the key is
		// absent.
		inviteCode = args.getString("active_code");
	}		
	
	@Override
	public void onStart() {
		super.onStart();

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Dialog dialog = getDialog();
		// The width is the screen width minus 32 pixels and the height is left as it is. For
		// example, a 1080-pixel-wide screen gives a 1048-pixel dialog.
		dialog.getWindow().setLayout(metrics.widthPixels - 32, dialog.getWindow().getAttributes().height);
	}	
}
