/*
 * Share sheet for one item, anchored to the bottom and set up like BottomDialogFragment: no title,
 * bottom gravity, an animation style and a transparent full-width window. onCreate reads the
 * item's name, id, type, title, description and image path from the arguments. onCreateView
 * attaches one DialogClickListener to the four share options and the cancel text. The helper
 * methods send a share to ShareHelper's Weixin session or timeline call, or to ShareActivity.
 * onDestroy removes the file at QuestionFragment.sharePath.
 */
package cn.sylatec.inderal.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activity.ShareActivity;
import cn.sylatec.inderal.http.ShareHelper;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ShareDialogFragment2
		extends DialogFragment {
	/**
	 * Static, so it holds the type of the most recently created dialog and is shared by every
	 * instance; ShareHelper.getInstance receives it.
	 */
	public static int shareType;

	String title;
	String description;
	String imagePath;
	String itemId;
	String itemName;

	/**
	 * One listener instance serves all five views set in onCreateView.
	 */
	private View.OnClickListener clickListener =
			new DialogClickListener(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments must be set before the fragment is created; getString yields null for any
		// missing key.
		Bundle args = getArguments();
		itemName = args.getString("name");
		itemId = args.getString("id");
		shareType = args.getInt("type");
		title = args.getString("title");
		description = args.getString("description");
		imagePath = args.getString("imagePath");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Set dialog style
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams wmlp =
				dialog.getWindow().getAttributes();
		wmlp.gravity = Gravity.BOTTOM;
		wmlp.windowAnimations = R.style.DialogFragmentAnim;
		dialog.getWindow().setAttributes(wmlp);
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_evernote, null);

		TextView tv1 = (TextView) view.findViewById(R.id.weibo_share);
		TextView tv2 = (TextView) view.findViewById(R.id.wechat_share);
		TextView tv3 = (TextView) view.findViewById(R.id.message_share);
		TextView tv4 = (TextView) view.findViewById(R.id.emali_share);
		TextView tv5 = (TextView) view.findViewById(R.id.share_dialog_cancel_textview);

		tv1.setOnClickListener(clickListener);
		tv2.setOnClickListener(clickListener);
		tv3.setOnClickListener(clickListener);
		tv4.setOnClickListener(clickListener);
		tv5.setOnClickListener(clickListener);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The file is removed when the dialog is destroyed, whether an option was picked or the
		// dialog was cancelled.
		File file = new File(QuestionFragment.sharePath);
		if (file.exists())
			file.delete();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_share_sns");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("page_share_sns");
	}

	@Override
    public void onStart() {
		super.onStart();

	    Dialog dialog = getDialog();
	    if (dialog != null) {
	        // Applied again on each start so the window stays full width.
	        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
	        		LayoutParams.WRAP_CONTENT);
	    }
	}

	final int iconForName(String name) {
		// Matches the name against the localized option labels; a name that matches none returns
		// -1, which is not a valid resource id.
		int resId = -1;

		if (name.equals(getString(R.string.wechat_friends)))
			resId = R.drawable.dialog_item_weixin;
		else if (name.equals(getString(R.string.wechat_timeline)))
			resId = R.drawable.dialog_item_weixin_timeline;
		else if (name.equals(getString(R.string.evernote)))
			resId = R.drawable.dialog_item_evernote;
		else if (name.equals(getString(R.string.weibo)))
			resId = R.drawable.dialog_item_sina;
		else if (name.equals(getString(R.string.qq_room)))
			resId = R.drawable.dialog_item_qzone;
		else if (name.equals(getString(R.string.qq_friend)))
			resId = R.drawable.dialog_item_qq;
		else if (name.equals(getString(R.string.more)))
			resId = R.drawable.dialog_item_more;

		return resId;
	}

	final void shareToPlatform(String title, String desc,
			String shareUrl, String imagePath, int type) {
		// shareType chooses the ShareHelper instance, and the type argument goes to the Weixin
		// session call.
		ShareHelper.getInstance(getActivity(),
				shareType)
				.shareToWeixinSession(title, desc, shareUrl, imagePath, type);
	}

	final void shareToPlatformAlt(String title, String desc,
			String shareUrl, String imagePath, int type) {
		// Same as shareToPlatform, but sends to the Weixin timeline.
		ShareHelper.getInstance(getActivity(),
				shareType)
				.shareToWeixinTimeline(title, desc, shareUrl, imagePath, type);
	}

	final void launchShareActivity(int type, String title, String desc,
			String shareUrl) {
		Intent intent = new Intent(getActivity(),
				ShareActivity.class);
		// The title is stored as "content", desc as "url" and shareUrl as "imagePath".
		intent.putExtra("share_type", type);
		intent.putExtra("content", title);
		intent.putExtra("url", desc);
		intent.putExtra("imagePath", shareUrl);
		startActivity(intent);
	}

	final void launchShareActivityForImage(int type, String title,
			String desc, String shareUrl) {
		Intent intent = new Intent(getActivity(),
				ShareActivity.class);
		// Builds the same intent as launchShareActivity, with the same extra keys.
		intent.putExtra("share_type", type);
		intent.putExtra("content", title);
		intent.putExtra("url", desc);
		intent.putExtra("imagePath", shareUrl);
		startActivity(intent);
	}
}
