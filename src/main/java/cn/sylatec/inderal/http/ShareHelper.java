/*
 * Starts shares to QQ, Sina Weibo, WeChat chats, WeChat Moments and SMS. The helper is one shared
 * instance whose context and source are overwritten on each `getInstance` call. The three
 * SDK-based methods build `ShareParams` the same way, then attach `ShareCallback`. Outcomes then
 * flow through `ShareHandler` as toasts and, on success, the share medal.
 */
package cn.sylatec.inderal.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import cn.sylatec.inderal.R;
import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.share.api.IShare;
import cn.sylatec.share.api.ShareParams;
import cn.sylatec.share.api.sina.SinaWBShare;
import cn.sylatec.share.api.wx.MomentsShare;
import cn.sylatec.share.api.wx.WechatShare;

import cn.sylatec.sso.util.CommonUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 分享帮助类。
 */

public class ShareHelper {

	private static ShareHelper instance;

	/**
	 * Read by `ShareHandler` when a share completes, so a later `getInstance` call changes how a
	 * pending result is handled.
	 */
	int source;

	Context context;

	private DxyShareListener shareListener = new ShareCallback(this);

	/**
	 * Built during construction, so it is bound to the looper of the thread that first calls
	 * `getInstance`.
	 */
	Handler handler = new ShareHandler(this);

	private ShareHelper(Context context, int source) {
		this.context = context;
		this.source = source;
	}

	/**
	 * Reuses the single instance but always replaces context and source, so callbacks act on the
	 * most recent caller's context.
	 */
	public static ShareHelper getInstance(Context context, int source) {
		if (instance == null) {
			instance = new ShareHelper(context, source);
		}
		instance.context = context;
		instance.source = source;
		return instance;
	}

	public void shareToQq(String content) {
		Intent it = new Intent();
		it.setAction(Intent.ACTION_SEND);
		it.putExtra(Intent.EXTRA_TEXT, content);
		it.setType("text/plain");
		try {
			// Targets QQ's share activity directly; if QQ is missing, `startActivity` throws and
			// the catch below runs.
			it.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
			Intent chooser = Intent.createChooser(it, "选择分享途径");
			if (chooser != null)
				context.startActivity(chooser);
		} catch (Exception e) {
			Toast.makeText(context, "没安装qq 请选择其他渠道分享", Toast.LENGTH_SHORT).show();
			it = Intent.createChooser(it, "没安装qq 请选择其他渠道分享");
			context.startActivity(it);
		}
	}

	/**
	 * 分享到新浪微博，可以分享文字、图片、链接
	 */
	public void shareToSinaWeibo(String url, String title, String from) {
		// Picks the share type by priority. If `url` is non-blank it is an image (type 2).
		// Otherwise, if `from` is non-blank, it becomes a link with the launcher icon (type 3). If
		// neither is set, the share is text only (type 1). Any exception is only printed, so no
		// callback or toast follows.
		try {
			MobclickAgent.onEvent(context, "event_share_to_sinaweibo");
			ShareParams sp = new ShareParams(1);
			if (CommonUtils.isNotBlank(url)) {
				sp = new ShareParams(2);
				if (url.contains("http://") || url.contains("https://")) {
					sp.setImageUrl(url);
				} else {
					sp.setImagePath(url);
				}
			} else if (CommonUtils.isNotBlank(from)) {
				sp = new ShareParams(3);
				sp.setUrl(from);
				// The icon is written out as a PNG because link shares take an image path, not a
				// resource id.
				sp.setImagePath(AppUtils.cacheDrawableAsPng(context, R.drawable.ic_launcher));
			}
			sp.setText(title);
			IShare share = new SinaWBShare(sp);
			share.setDxyShareListener(shareListener);
			share.share();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享到微信朋友，可以分享文字、图片、链接
	 */
	public void shareToWeixinSession(String url, String title, String shareTitle, String from, int Id) {
		// Same type selection as the Weibo share. Here `Id` chooses the link thumbnail drawable,
		// and -1 falls back to the launcher icon. `shareTitle` is the card title and `title` the
		// body text.
		try {
			MobclickAgent.onEvent(context, "event_share_to_weixin_session");
			ShareParams sp = new ShareParams(1);
			if (CommonUtils.isNotBlank(url)) {
				sp = new ShareParams(2);
				if (url.contains("http://") || url.contains("https://")) {
					sp.setImageUrl(url);
				} else {
					sp.setImagePath(url);
				}
			} else if (CommonUtils.isNotBlank(from)) {
				sp = new ShareParams(3);
				sp.setUrl(from);
				if (Id != -1) {
					sp.setImagePath(AppUtils.cacheDrawableAsPng(context, Id));
				} else {
					sp.setImagePath(AppUtils.cacheDrawableAsPng(context, R.drawable.ic_launcher));
				}
			}
			sp.setTitle(shareTitle);
			sp.setText(title);
			IShare share = new WechatShare(sp);
			share.setDxyShareListener(shareListener);
			share.share();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享短信类
	 */

	public void sendSms(String content) {
		// `smsto:` with no number opens the SMS composer with only the body prefilled; no
		// exception is caught here.
		Uri uri = Uri.parse("smsto:");
		Intent sms = new Intent(Intent.ACTION_SENDTO, uri);
		sms.putExtra("sms_body", content);
		context.startActivity(sms);
	}

	/**
	 * 分享到微信朋友圈，可以分享文字、图片、链接
	 */
	public void shareToWeixinTimeline(String url, String title, String shareTitle, String from, int Id) {
		// Same parameter building as the WeChat chat share, but sent to Moments through
		// `MomentsShare`.
		try {
			MobclickAgent.onEvent(context, "event_share_to_weixin_timeline");
			ShareParams sp = new ShareParams(1);

			if (CommonUtils.isNotBlank(url)) {
				sp = new ShareParams(2);
				if (url.contains("http://") || url.contains("https://")) {
					sp.setImageUrl(url);
				} else {
					sp.setImagePath(url);
				}
			} else if (CommonUtils.isNotBlank(from)) {
				sp = new ShareParams(3);
				sp.setUrl(from);
				if (Id != -1) {
					sp.setImagePath(AppUtils.cacheDrawableAsPng(context, Id));
				} else {
					sp.setImagePath(AppUtils.cacheDrawableAsPng(context, R.drawable.ic_launcher));
				}
			}
			sp.setTitle(shareTitle);
			sp.setText(title);
			IShare share = new MomentsShare(sp);
			share.setDxyShareListener(shareListener);
			share.share();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
