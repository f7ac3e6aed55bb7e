package cn.sylatec.sso.v2.oauth.wechat;

import java.util.HashMap;

public interface AuthCallback {
	/**
	 * type : 标识当前回调用于哪种授权
	 * onSuccess: 当前授权已完成，data 中包含授权 Code 值与 state
	 * onCancel: 当前授权已被取消
	 * onError: 当前发生了错误，reason 为错误原因
	 */
	public void onSuccess(int type, HashMap data);
	public void onCancel(int type);
	public void onError(int type, int reason);
}
