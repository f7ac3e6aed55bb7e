/*
 * Volley success callback for an InviteTask that turns the JSON reply into a string through
 * parseResult and passes it to the task's callback.
 */
package cn.sylatec.inderal.activation;

import com.android.volley.Response;

import org.json.JSONObject;

class InviteResponseListener implements Response.Listener {
	final InviteTask task;
	InviteResponseListener(final InviteTask task) {
		this.task = task;
	}
	public void handleResponse(JSONObject responses) {		
		if (responses != null) {
			task.callback.onResult(task.parseResult(task.action,responses));
		} else {
			task.callback.onResult(null);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}
}
