/*
 * Handles every click in the share dialog. The clicked view id picks the channel: cancel, weibo,
 * wechat, message or email. The static ShareDialogFragment2.shareType picks the content from cases
 * 1 to 4. Weibo goes through shareToPlatform, wechat through shareToPlatformAlt, and message and
 * email through launchShareActivity with channel code 1 or 2 (its image variant for case 4).
 * Content comes from the dialog's itemName, itemId, title, description and imagePath, which must
 * be set before a click. A shareType outside 1 to 4, or an unlisted id, does nothing.
 */
package cn.sylatec.inderal.fragment;

import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.http.AppUtils;

class DialogClickListener implements View.OnClickListener {

	/**
	 * The dialog supplies both the content fields and the share methods used below.
	 */
	final ShareDialogFragment2 dialog;
	
	DialogClickListener(ShareDialogFragment2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_dialog_cancel_textview:
			dialog.dismiss();
			break;
		case R.id.weibo_share:
			// Case 1 formats share_text_item with itemName and attaches the icon from iconForName.
			// Case 2 sends the app text with no icon (-1). Case 3 builds its link by formatting
			// share_news_url with itemId. Case 4 sends imagePath with an empty link.
			switch (ShareDialogFragment2.shareType) {
			case  1:
				dialog.shareToPlatform("", String.format(dialog.getString(R.string.share_text_item), dialog.itemName), "下载掌上题库", "http://app.quizbank.example/download.htm", dialog.iconForName(dialog.itemName));
				break;
			case 2:
				dialog.shareToPlatform("", dialog.getString(R.string.share_text_app), "下载掌上题库", "http://app.quizbank.example/download.htm", -1);
				break;
			case 3:
				dialog.shareToPlatform("", dialog.description, dialog.title, String.format(dialog.getString(R.string.share_news_url), dialog.itemId), -1);
				break;
			case 4:
				dialog.shareToPlatform(dialog.imagePath, dialog.getString(R.string.share_daily_tips), dialog.getString(R.string.share_daily_tips), "", -1);
				break;
			}
			break;
		case R.id.wechat_share:
			switch (ShareDialogFragment2.shareType) {
			case  1:
				// Wechat receives the same formatted string as both text and title. Case 2 does
				// the same with the app text.
				String wechat = String.format(dialog.getString(R.string.share_text_item), dialog.itemName);
				dialog.shareToPlatformAlt("", wechat, wechat, "http://app.quizbank.example/download.htm", dialog.iconForName(dialog.itemName));
				break;
			case 2:
				String app = dialog.getString(R.string.share_text_app);
				dialog.shareToPlatformAlt("", app, app, "http://app.quizbank.example/download.htm", -1);
				break;
			case 3:
				dialog.shareToPlatformAlt("", dialog.description, dialog.title, String.format(dialog.getString(R.string.share_news_url), dialog.itemId), -1);
				break;
			case 4:
				dialog.shareToPlatformAlt(dialog.imagePath, dialog.getString(R.string.share_daily_tips), dialog.getString(R.string.share_daily_tips), "", -1);
				break;
			}
			break;
		case R.id.message_share:
			switch (ShareDialogFragment2.shareType) {
			case 1:
				// The item icon is written out as a PNG, and the returned value is passed in the
				// same slot where cases 3 and 4 pass imagePath. Case 2 passes an empty string
				// there.
				dialog.launchShareActivity(1, String.format(dialog.getString(R.string.share_content_item), dialog.itemName), "http://short.quizbank.example/share", 
						AppUtils.cacheDrawableAsPng(dialog.getActivity(), dialog.iconForName(dialog.itemName)));
				break;
			case 2:
				dialog.launchShareActivity(1, dialog.getString(R.string.share_content_app), "http://short.quizbank.example/share", "");
				break;
			case 3:
				dialog.launchShareActivity(1, dialog.title + " " + dialog.description, String.format(dialog.getString(R.string.share_news_url), dialog.itemId), dialog.imagePath);
				break;
			case 4:
				dialog.launchShareActivityForImage(1, dialog.getString(R.string.share_daily_tips), " http://app.quizbank.example/download.htm", dialog.imagePath);
				break;
			}
			break;
		case R.id.emali_share:
			switch (ShareDialogFragment2.shareType) {
			case 1:
				// Same content as the message branch, but with channel code 2 instead of 1.
				dialog.launchShareActivity(2, String.format(dialog.getString(R.string.share_content_item), dialog.itemName), "http://short.quizbank.example/share", 
						AppUtils.cacheDrawableAsPng(dialog.getActivity(), dialog.iconForName(dialog.itemName)));
				break;
			case 2:
				dialog.launchShareActivity(2, dialog.getString(R.string.share_content_app), "http://short.quizbank.example/share", "");
				break;
			case 3:
				dialog.launchShareActivity(2, dialog.title + " " + dialog.description, String.format(dialog.getString(R.string.share_news_url), dialog.itemId), dialog.imagePath);
				break;
			case 4:
				dialog.launchShareActivityForImage(2, dialog.getString(R.string.share_daily_tips), " http://app.quizbank.example/download.htm", dialog.imagePath);
				break;
			}
			break;
		}
	}
}
