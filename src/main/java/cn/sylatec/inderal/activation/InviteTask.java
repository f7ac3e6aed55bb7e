/*
 * Runs one asynchronous invite request over Volley. onPrepare checks connectivity, picks the URL
 * for the action and queues an InviteVolleyRequest. That request asks the task for its POST fields
 * through getParams, and the two listener classes give the parsed reply, or null, to the callback.
 * Action, type and code are fixed at construction; the three-argument constructor leaves type 0
 * and code null.
 */
package cn.sylatec.inderal.activation;

import android.content.Context;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.inderal.http.BaseTask;
import cn.sylatec.inderal.http.DialogUtils;
import cn.sylatec.inderal.http.TaskCallback;
import cn.sylatec.network.VolleyManager;

import com.android.volley.Request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteTask extends BaseTask
{
	InviteAction action;
	private String code;
	private int type;

	public InviteTask(TaskCallback callback, Context context,InviteAction action) {
		super(callback, context);
		this.action = action;
	}

	public InviteTask(TaskCallback callback, Context context,InviteAction action,final int type,final String code) {
		super(callback, context);
		this.action = action;
		this.code = code;
		this.type = type;
	}

	/**
	 * Starts from the code URL, so an action the switch does not handle still gets an address.
	 */
	private String resolveUrl(InviteAction action) {
		String url = getCodeUrl();
		switch (action) {
		case ACTIVEGETCODE: {
			url = getCodeUrl();
			break;
		}
		case ACTIVEAPP: {
			url = getAppUrl();
			break;
		}
		default:
			break;
		}
		return url;
	}

	/**
	 * Returns an empty string when the reply has neither a true success nor an error field, or
	 * when a needed field is missing and the JSONException is swallowed. For ACTIVEAPP, type 1
	 * yields isInvite and any other type yields message; for example, type 2 with success true
	 * returns the server's message text.
	 */
	String parseResult(InviteAction action, JSONObject data) {
		String result = "";
		try {		
			if (data.has("success") && data.getBoolean("success")) {
				switch (action) {
				case ACTIVEGETCODE:
					result = data.getString("inviteCode");
					break;
				case ACTIVEAPP: {
					if(type == 1 ){
						result = data.getString("isInvite");
					}
					else{
						result = data.getString("message");
					}
					break;
				}
				}
			}
			else if(data.has("error") ) {
				// error code 19 means the invite code was wrong
				String errorCode = data.getString("error");
				if (errorCode.equals("19")) {
					result = "你输入的邀请码有误";
				} else {
					result = data.getString("message");
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Type 2 adds the invite code; any other type, such as 1, sends only the type beside the
	 * common map.
	 */
	private Map buildParams(int type,String code)
	{
		Map result = commonParams();
		result.put("type", "" + type);
		if (type == 2)
		{
			result.put("inviteCode", code);
		}

		return result;
	}

	final Map getParams(InviteAction action)
	{
		Map params;
		switch (action)
		{
		case ACTIVEGETCODE:
			params = commonParams();
			break;
		case ACTIVEAPP:
			params = buildParams(this.type, this.code);
			break;
		default:
			params = commonParams();
			break;
		}
		return params;
	}

	private Map commonParams()
	{
		return AppUtils.buildCommonParamMap();
	}

	private String getCodeUrl() {
		String welcomeUrl = AppUtils
				.buildDefaultUrl(context.getResources().getString(R.string.svr_activation_invite_user_code));
		return welcomeUrl;
	}

	private String getAppUrl() {
		String welcomeUrl = AppUtils
				.buildDefaultUrl(context.getResources().getString(R.string.svr_activation_invite_apps));
		return welcomeUrl;
	}

	@Override
	protected void notifyStarted() {
		super.notifyStarted();
	}

	@Override
	protected void onPrepare() {
		// Without a network a toast is shown and nothing is queued, so the callback is not called
		// at all.
		if (MyApplication.isNetworkConnected()) {
			final String url = resolveUrl(action);
			InviteVolleyRequest r = new InviteVolleyRequest(this,
					Request.Method.POST, url, new InviteResponseListener(this),
					new InviteErrorListener(this));
			VolleyManager.getInstance().add(r);
		} else {
			DialogUtils.showShortToast(context,
					context.getString(R.string.toast_network_error));
		}
	}

}
