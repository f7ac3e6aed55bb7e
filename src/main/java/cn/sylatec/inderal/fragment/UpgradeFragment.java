/*
 * Screen showing the license expiry date and the purchase or renewal action. refresh derives the
 * state from the expiry date kept in MyApplication.storagePath: with a year it shows the expiry,
 * without one it shows the not-activated state and asks the server again. The buy path is
 * confirmPurchase, an order task, startPay on a background thread, then PayHandler on the main
 * thread, and finally OrderCallback or ResultCallback; renewing goes through checkCode and
 * CodeCallback. The helper classes share state through the package-private fields progressDialog,
 * orderId, orderType and needsPurchase, plus static flags read in onResume.
 */
package cn.sylatec.inderal.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.inderal.AppConfig;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.ActivationApi;
import cn.sylatec.inderal.task.ItemByCodeLookupTask;
import cn.sylatec.inderal.task.ItemByCodeTask;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

import com.umeng.analytics.MobclickAgent;

public class UpgradeFragment extends Fragment {
	private TextView expireDateText;
	private TextView actionText;
	private TextView hintText;
	private Fragment infoFragment;

	/**
	 * Shared by CodeCallback and OrderCallback: each sets it in onStart and dismisses it in
	 * onResult, so only the latest dialog is tracked.
	 */
	ProgressDialog progressDialog;
	/**
	 * Static, so it survives recreation of the fragment; while true, onResume leaves the button
	 * state alone.
	 */
	static boolean paySucceeded = false;	/* 用户是否已经完成付款 */	
	String orderId;
	/**
	 * 1 means placing an order and 2 means confirming a paid one; OrderCallback picks its progress
	 * text and its result handling from this value.
	 */
	int orderType;
	static boolean returnFromInvite = false;
	/**
	 * Static because PayRunnable posts to it without a fragment reference; each onCreate replaces
	 * it with a handler for the newest instance.
	 */
	static PayHandler handler;		// 定义支付后的处理Handler

	/**
	 * Starts true until refresh or a license result finds an expiry year; UpgradeClickListener
	 * reads it to choose between buying and renewing.
	 */
	boolean needsPurchase = true;

	private OnClickListener clickListener = new UpgradeClickListener(this);
	
	TaskCallback orderCallback = new OrderCallback(this);
	TaskCallback queryCallback = new ResultCallback(this);

	// 检查并询问用户的激活状态
	private TaskCallback statusCallback = new RedirectCallback(this);

	private TaskCallback payCallback = new CodeCallback(this);

	private TaskCallback activeCallback = new ActiveCallback(this);
	
	/**
	 * 绑定界面组件
	 */
	private void bindViews(View rootView) {
		expireDateText = (TextView) rootView.findViewById(R.id.txt_expire_date);
		actionText = (TextView) rootView.findViewById(R.id.txt_upgrade_hint);
		hintText = (TextView) rootView.findViewById(R.id.txt_privacy_policy);

		TextView txtFreeActive = (TextView) rootView.findViewById(R.id.txt_free_active_hint);
		TextView txtInviteCode = (TextView) rootView.findViewById(R.id.txt_invite_code_hint);
		Button btnFeedback = (Button) rootView.findViewById(R.id.btn_feedback);

		txtFreeActive.setOnClickListener(clickListener);
		txtInviteCode.setOnClickListener(clickListener);
		actionText.setOnClickListener(clickListener);
		btnFeedback.setOnClickListener(clickListener);

		// Called last, because refresh writes to the views bound above.
		refresh();
	}
	
	// 显示已激活的相信信息
	void showExpireDate(String date) {
		if (!TextUtils.isEmpty(date)) {
			// The date must start with a four-digit year. A non-numeric prefix makes parseInt
			// throw, and a string shorter than four characters makes substring throw.
			int year = Integer.parseInt(date.substring(0, 4));
			if (AppUtils.isBeforeNow(date)) {
				// Examples: a past date in 2014 shows 2014 with the renew button; a past or future
				// date in 2016 shows 2015 and the hint with the reformatted date.
				if (year <= 2014) {
					expireDateText.setText(getString(R.string.label_expire_date, year));
					setRenewVisible(false);
					actionText.setText(getString(R.string.btn_renew));
				} else {
					expireDateText.setText(getString(R.string.label_expire_date, year-1));
					setRenewVisible(true);
					// convertDateFormat expects the date in "yyyy-MM-dd HH:mm:ss" form.
					hintText.setText(getString(R.string.hint_renew_prefix) + AppUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy\u5e74MM\u6708dd\u65e5", date));
				}
			} else {
				/* 激活过，还没有过期 */
				expireDateText.setText(getString(R.string.label_expire_date, year-1));
				setRenewVisible(true);
				hintText.setText(getString(R.string.hint_renew_prefix) + AppUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy\u5e74MM\u6708dd\u65e5", date));
			}
		}
	}	
	
	// 设置文字说明和购买按钮的切换
	private void setRenewVisible(boolean renewVisible) {
		// Exactly one of the action button and the hint text is visible at a time.
		actionText.setVisibility(renewVisible ? View.GONE : View.VISIBLE);
		hintText.setVisibility(renewVisible ? View.VISIBLE : View.GONE);
	}
	
	// 显示未激活状态
	final void showNotActivated() {
		expireDateText.setText(getString(R.string.label_no_expire_date, MyApplication.currentYear));
		setRenewVisible(false);
		actionText.setText(getResources().getString(R.string.btn_buy_4_dxy, AppConfig.passScore));
	}
		
	final void setButtonEnabled(boolean yn) {
		actionText.setEnabled(yn);
	}
	
	// 购买前先弹窗确认
	final void confirmPurchase() {
		// Disabled so that repeated taps cannot open more orders. Cancel and back re-enable it;
		// confirm leaves it disabled until a null OrderCallback result or a resume without a
		// successful payment.
		setButtonEnabled(false);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());						
		builder.setTitle(getString(R.string.pay_hint_title));
		builder.setMessage(getString(R.string.pay_hint_content, AppConfig.passScore));
		builder.setPositiveButton(getString(R.string.pay_hint_confirm), new ConfirmClickListener(this));	
		builder.setNegativeButton(getString(R.string.pay_hint_cancel), new RetryClickListener2(this));

		builder.setOnCancelListener(new RetryCancelListener(this));
		builder.show();
	}

	final void showMessageDialog(String content, final boolean refresh) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());						
		builder.setTitle(getString(R.string.alipay_title));
		builder.setMessage(content);
		builder.setPositiveButton(getString(R.string.pay_refresh_page), new RefreshClickListener(this, refresh));						
		builder.show();
	}
	
	final void startPay(String payInfo) {
		// pay blocks, so it runs on a new thread and the result comes back through the static
		// handler.
		Runnable payRunnable = new PayRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public void refresh() {
		int year = 0;
		// Example: "2016-05-20 10:00:00" gives 2016; a blank value or one shorter than four
		// characters leaves year at 0 and takes the not-activated branch.
		if (CommonUtils.isNotBlank(MyApplication.storagePath) && MyApplication.storagePath.length() >= 4) {
			year = Integer.parseInt(MyApplication.storagePath.substring(0, 4));
		}

		if (year > 0) {
			needsPurchase = false;
			if (infoFragment != null) {
				getChildFragmentManager().beginTransaction().remove(infoFragment).commit();
			}

			showExpireDate(MyApplication.storagePath);
		} else {
			needsPurchase = true;
			showNotActivated();

			/* 再次向服务器查询激活状态 */
			if (MyApplication.isNetworkConnected()) {
				ItemByCodeLookupTask statusTask = new ItemByCodeLookupTask(statusCallback, new ActivationApi(getActivity()));
				// Runs only when online; RedirectCallback then decides whether to open
				// ActiveActivity.
				statusTask.execute("");
			}
		}
	}	
	
	public void checkCode() {
		// Renewal with the stored code starts only when the stored expiry date is in the past;
		// otherwise a toast with the current year is shown.
		if (AppUtils.isBeforeNow(MyApplication.storagePath)) {
			ItemByCodeTask codeTask = new ItemByCodeTask(payCallback, new ActivationApi(getActivity()));
			codeTask.execute(new String[]{MyApplication.userManager.getActiveCode()});
		} else {
			CommonUtils.showShortToast(getActivity(), getActivity().getString(R.string.hint_renew_code, MyApplication.currentYear));
		}
	}

	 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread, so payment results are handled there; it replaces any
        // handler from an earlier instance.
        handler = new PayHandler(this);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_upgrade, container,
				false);
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_upgrade");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unless a payment has succeeded, each resume re-enables the button that confirmPurchase
		// disabled.
		if (!paySucceeded) {
			setButtonEnabled(true);
		}

		// The flag is cleared after the refresh, so it runs once per return from the invite
		// screen.
		if (returnFromInvite) {
			refresh();
			returnFromInvite = false;
		}

		// The page start here pairs with the page end in onPause under the same page name.
		MobclickAgent.onPageStart("page_upgrade");
	}	
}
