/*
 * Decodes the share result codes posted by `ShareCallback` and shows a toast for each. On success
 * it also tries to award the share medal. It is created with the no-argument `Handler`
 * constructor, so messages run on the looper of the thread that built the `ShareHelper`.
 */
package cn.sylatec.inderal.http;

import android.os.Handler;
import android.os.Message;

import cn.sylatec.inderal.service.MedalManager;
import cn.sylatec.sso.util.CommonUtils;

class ShareHandler extends Handler {

	final ShareHelper shareHelper;

	ShareHandler(ShareHelper shareHelper) {
		super();
		this.shareHelper = shareHelper;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				CommonUtils.showShortToast(shareHelper.context, "分享失败，请重试");
				break;
			case 2:
				CommonUtils.showShortToast(shareHelper.context, "已取消分享");
				break;
			case 3:
				CommonUtils.showShortToast(shareHelper.context, "成功分享");
				// `source` is whatever the latest `getInstance` call set; value 4 skips the medal
				// award.
				if (shareHelper.source != 4) {
					MedalManager.getInstance(shareHelper.context).awardMedal2();
				}
				break;
			default:
				break;
		}
	}
}
