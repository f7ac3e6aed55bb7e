/*
 * Dialog form for an existing account; its login button starts the bind chain through
 * DialogClickListener. The inputs and validators it uses are inherited from InputDialogFragment.
 */
package cn.sylatec.sso.v2.login.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Styles;
import cn.sylatec.sso.v2.register.InputDialogFragment;

public class BindDialogFragment extends InputDialogFragment {

	String loginType;
	private View.OnClickListener clickListener;


	public BindDialogFragment()
	{
		// Defaults to oauthtype_dxy; AccountLoginCallback later passes it on to
		// AccountBindFragment.newInstance.
		loginType = "oauthtype_dxy";
		clickListener = new DialogClickListener(this);
	}	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(1, Styles.dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Only the login button is wired here; the view itself comes from the superclass.
		Button confirm = (Button)view.findViewById(Ids.loginButton);
		confirm.setOnClickListener(clickListener);
		return view;
	}

}
