/*
 * Screen for a user whose account is inactive. initViews builds a title containing a year, shows
 * the current username, and routes three buttons to InActiveClickListener. showNoNetworkDialog
 * sends the username through FlagTask and ActivationApi when a connection exists and reports to
 * LogoutCallback; without a connection it shows a toast asking to go online. It relies on
 * initViews having already set username.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.ActivationApi;
import cn.sylatec.inderal.task.FlagTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

public class InActiveActivity extends BaseActivity {
	private String username;
	
	View.OnClickListener clickListener = new InActiveClickListener(this);
	private TaskCallback loadCallback = new LogoutCallback(this);
	
	private void initViews() {
		showLoading(getResources().getString(R.string.loading_loading), true);
		
		TextView titleText = (TextView) findViewById(R.id.text_title);
		TextView userText = (TextView) findViewById(R.id.text_user);
		TextView openButton = (TextView) findViewById(R.id.change_number_btn);
		TextView cancelButton = (TextView) findViewById(R.id.logout_btn);
		TextView inquiryButton = (TextView) findViewById(R.id.use_card_btn);
		String titleSuffix = getResources().getString(R.string.title_exam_result);
		String prefixBase1 = getResources().getString(R.string.title_express_year);
		// The year defaults to 2013. When storagePath has at least four characters, its first four
		// are parsed as the year, so "2015xyz" gives 2015, and a non-numeric prefix throws
		// NumberFormatException.
		int year = 2013;
		
		if (CommonUtils.isNotBlank(MyApplication.storagePath) && MyApplication.storagePath.length() >= 4) {
			year = Integer.parseInt(MyApplication.storagePath.substring(0, 4));
		}
		
		titleText.setText(prefixBase1 + year + titleSuffix, TextView.BufferType.SPANNABLE);
		
		// The cast works only because the text was set with BufferType.SPANNABLE. The colour span
		// covers just the suffix: with a 3-character prefix and a 4-digit year, it starts at 7 and
		// ends at 7 plus the suffix length.
		Spannable span2 = (Spannable) titleText.getText();
		ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(0xFF98292F);
		span2.setSpan(colorSpan1, prefixBase1.length() + String.valueOf(year).length(), prefixBase1.length() + String.valueOf(year).length() + titleSuffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// The username is read once here and reused later by showNoNetworkDialog.
		username = MyApplication.ssoClient.getUserInfo().getUsername();
		userText.setText(getResources().getString(R.string.title_current_expres) + username);
		
		openButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		inquiryButton.setOnClickListener(clickListener);
	}
	
	public void showNoNetworkDialog() {
		if (MyApplication.isNetworkConnected()) {
			new FlagTask(loadCallback, new ActivationApi(context)).execute(new String[] {username });
		} else {
			CommonUtils.showShortToast(context, "需要联网进行此操作");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_invalid);
		
		initViews();
	}
}
