/*
 * Forwards each finished medal report from `ListByThreeKeysTask` to
 * `MedalManager.applyServerMedals`, which expects a list of `LevelRecord`.
 */
package cn.sylatec.inderal.service;

import cn.sylatec.sso.task.TaskCallback;

final class MedalTaskListener implements TaskCallback {

	@Override
	public void onStart() {

	}

	@Override
	public void onResult(Object result) {
		MedalManager.applyServerMedals(result);
	}
}
