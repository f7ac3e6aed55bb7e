/*
 * Routes taps on the free-activation screen by view id. Each share button builds its text from the
 * current code field, hands it to a ShareHelper instance for that channel, then logs a tracking
 * event. Both WeChat buttons first check that WeChat is installed and show a toast instead when it
 * is not. The copy button puts the share text on the clipboard and confirms with a toast. A tap on
 * the code itself tracks the tap, vibrates briefly and opens the copy dialog.
 */
package cn.sylatec.inderal.activity;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.analytics.EventNames;
import cn.sylatec.inderal.analytics.EventTracker;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.inderal.http.DialogUtils;
import cn.sylatec.inderal.http.ShareHelper;
import cn.sylatec.inderal.http.WXUtil;

/**
 * Click handler for the share buttons and the code on ActiveFreeActivity. Every share reads the
 * current text in codeInput through buildShareText.
 */
class ActiveFreeClickListener implements View.OnClickListener {

  final ActiveFreeActivity activity;

  ActiveFreeClickListener(ActiveFreeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_share_weixin:
        // When this check fails, nothing is shared and no event is tracked, only the toast below
        // appears.
        boolean installed = WXUtil.isWeChatInstalled(activity.activity, "YOUR_WECHAT_APP_ID");
        if (installed) {
          ShareHelper.getInstance(activity.context, 0).shareToWeixinSession("",
                activity.buildShareText(activity.codeInput.getText().toString()), "", "", -1);
          // The event is logged after the share call returns, so a share call that throws records
          // no event.
          EventTracker.trackEvent(activity.activity, EventNames.getInvitedWechatFriendsTap);
        } else {
          DialogUtils.showLongToast(activity.activity, "请安装微信");
        }
        break;
      case R.id.btn_share_timeline:
        // Same install check and app id as the session button; only the share target differs.
        boolean installTimeline = WXUtil.isWeChatInstalled(activity.activity, "YOUR_WECHAT_APP_ID");
        if (installTimeline) {
          ShareHelper.getInstance(activity.context, 0).shareToWeixinTimeline("",
                activity.buildShareText(activity.codeInput.getText().toString()), "", "", -1);
          EventTracker.trackEvent(activity.activity, EventNames.getInvitedWechatMomentsTap);
        } else {
          DialogUtils.showLongToast(activity.activity, "请安装微信");
        }
        break;
      case R.id.btn_share_weibo:
        // The weibo share also sends an image: the app icon drawable is cached as a PNG and passed
        // with the text and an invite link.
        ShareHelper.getInstance(activity.context, 0).shareToSinaWeibo(
              AppUtils.cacheDrawableAsPng(activity.context, R.drawable.ic_icon), activity
                  .buildShareText(activity.codeInput.getText().toString()), "http://invite.example/yq");
        EventTracker.trackEvent(activity.activity, EventNames.getInvitedWeiboTap);
        break;
      case R.id.btn_share_sms:
        ShareHelper.getInstance(activity.context, 0).sendSms(activity
            .buildShareText(activity.codeInput.getText().toString()));
        EventTracker.trackEvent(activity.activity, EventNames.getInvitedSmsTap);
        break;
      case R.id.btn_share_qq:
        ShareHelper.getInstance(activity.context, 0).shareToQq(activity
            .buildShareText(activity.codeInput.getText().toString()));
        EventTracker.trackEvent(activity.activity, EventNames.getInvitedQqTap);
        break;
      case R.id.btn_share_copy:
        // The clipboard gets the full share text built around the code, not the bare code.
        activity.copyToClipboard(activity.buildShareText(activity.codeInput.getText().toString()));
        DialogUtils.showLongToast(activity.context, activity.getResources()
              .getString(R.string.invite_copy_success));
        EventTracker.trackEvent(activity.activity, EventNames.getInvitedCopyTap);
        break;
      case R.id.activefree_get_by_codecopy:
        EventTracker.trackEvent(activity.activity, EventNames.getInvitedCodeTap);
        Vibrator mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern {0, 50} with repeat -1: start at once, vibrate for 50 ms, play once.
        mVibrator.vibrate(new long[] {0, 50}, -1);
        // The code dialog opens only when the code is non-empty.
        if (!TextUtils.isEmpty(activity.codeInput.getText().toString())) {
          activity.showCodeCopyDialog(activity.codeInput.getText().toString());
        }
        break;
      // Any other view id does nothing.
      default:
        break;
    }
  }
}
