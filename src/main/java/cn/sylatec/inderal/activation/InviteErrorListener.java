/*
 * Volley error callback for an InviteTask that reports any failure to the task's callback as a
 * null result.
 */
package cn.sylatec.inderal.activation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InviteErrorListener implements Response.ErrorListener {
	final InviteTask task;

	InviteErrorListener(final InviteTask task) {
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		task.callback.onResult(null);
	}
}
