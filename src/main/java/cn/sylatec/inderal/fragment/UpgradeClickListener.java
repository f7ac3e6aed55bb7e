/*
 * Routes clicks on UpgradeFragment's action views by view id. The buy, free activation and invite
 * entries each check the network first and open login through MainActivity when offline, so those
 * clicks expect a MainActivity host. Feedback skips the check and goes through BaseActivity.
 */
package cn.sylatec.inderal.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activity.ActiveFreeActivity;
import cn.sylatec.inderal.activity.ActiveInviteCodeActivity;
import cn.sylatec.inderal.activity.BaseActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.analytics.EventNames;
import cn.sylatec.inderal.analytics.EventTracker;

class UpgradeClickListener implements OnClickListener {
	final UpgradeFragment owner;

	UpgradeClickListener(UpgradeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.txt_upgrade_hint:
				if(MyApplication.isNetworkConnected()) {
					// needsPurchase picks between a new purchase, which asks for confirmation
					// first, and renewing the stored code through checkCode.
					if(owner.needsPurchase) {
						owner.confirmPurchase();
					} else {
						owner.checkCode();
					}
				} else {
					((MainActivity)owner.getActivity()).openLogin();
				}
				break;
			case R.id.txt_free_active_hint:
				EventTracker.trackEvent(owner.getActivity(), EventNames.activeManagerTap);
				if(MyApplication.isNetworkConnected()) {
					Intent activeFree = new Intent(owner.getActivity(), ActiveFreeActivity.class);
					owner.startActivity(activeFree);
				} else {
					((MainActivity)owner.getActivity()).openLogin();
				}
				break;
			case R.id.txt_invite_code_hint:
				EventTracker.trackEvent(owner.getActivity(), EventNames.inviteeGoProTap);
				if(MyApplication.isNetworkConnected()) {
					Intent inviteCode = new Intent(owner.getActivity(), ActiveInviteCodeActivity.class);
		            // The static flag is set before launching so that onResume refreshes once when
		            // the invite screen returns, with request code 1000.
		            UpgradeFragment.returnFromInvite = true;
		            owner.startActivityForResult(inviteCode, 1000);
				} else {
					((MainActivity)owner.getActivity()).openLogin();
				}
				break;
			case R.id.btn_feedback:
				((BaseActivity)owner.getActivity()).openFeedback(owner.getActivity());
				break;
			default:
				break;
		}
	}
}
