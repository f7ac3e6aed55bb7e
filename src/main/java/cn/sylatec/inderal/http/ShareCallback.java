/*
 * Turns share SDK outcomes into message codes on `ShareHelper`'s handler: error 1, cancel 2,
 * complete 3. `ShareHandler` decodes these codes, so the two classes must agree on them.
 */
package cn.sylatec.inderal.http;

import cn.sylatec.share.Platform;
import cn.sylatec.share.api.DxyShareListener;

class ShareCallback implements DxyShareListener {

	final ShareHelper shareHelper;

	ShareCallback(ShareHelper shareHelper) {

		this.shareHelper = shareHelper;
	}

	@Override
	public void onCancel(Platform platform) {
		shareHelper.handler.sendEmptyMessage(2);
	}

	@Override
	public void onComplete(Platform platform) {
		shareHelper.handler.sendEmptyMessage(3);
	}

	@Override
	public void onError(Platform platform, cn.sylatec.share.entity.Error error) {
		shareHelper.handler.sendEmptyMessage(1);
	}

}
