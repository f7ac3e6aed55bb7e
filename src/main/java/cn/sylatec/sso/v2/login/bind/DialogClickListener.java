/*
 * Handles clicks in the bind dialog. The login button validates the trimmed email and phone and
 * starts PostBindTask, close or cancel dismiss the dialog, and a tap on the root view drops the
 * keyboard.
 */
package cn.sylatec.sso.v2.login.bind;

import android.view.View;

import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.activity.BaseSsoActivity;
import cn.sylatec.sso.v2.config.KeyboardUtils;

class DialogClickListener implements android.view.View.OnClickListener {

	final BindDialogFragment dialog;


	DialogClickListener(BindDialogFragment dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if(id == Ids.loginButton)
		{
			KeyboardUtils.hideKeyboardForView(dialog.emailInput);
			String email = dialog.emailInput.getText().toString().trim();
			String mobile = dialog.mobileInput.getText().toString().trim();
			// The activity is captured before the request so TokenCallback can check it later.
			BaseSsoActivity activity = dialog.getHostActivity();
			// validatePhone runs only when the email passes. The email goes into the username slot
			// of SsoUserInfo and the mobile number into its password slot.
			if(dialog.validateEmail(email) && dialog.validatePhone(mobile))
			{
				
				SsoUserInfo info = new SsoUserInfo();
				info.setUsername(email);
				info.setPassword(mobile);
				PostBindTask getTokenTask = new PostBindTask(this, dialog.getAccountManager(), new TokenCallback(this, activity), info);
				getTokenTask.execute(new SsoUserInfo[0]);
			}
		}
		if(id == Ids.closeButton || id == Ids.cancelButton)
		{
			dialog.getDialog().dismiss();
		}
		if(id == Ids.rootView)
		{
			if(dialog.emailInput.hasFocus())
			{
				KeyboardUtils.hideKeyboardForView(dialog.emailInput);
			} else
			if(dialog.mobileInput.hasFocus())
			{
				KeyboardUtils.hideKeyboardForView(dialog.mobileInput);
			}
			// Focus moves to the root so that neither input keeps it.
			view.requestFocus();
		}
	}
}
