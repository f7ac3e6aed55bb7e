package cn.sylatec.inderal.activation;

import cn.sylatec.network.request.ApiRequest;

import com.android.volley.Response;

import java.util.Map;

/**
 * A POST request whose form fields come from its InviteTask, so the task's action, type and code
 * decide what is sent whenever Volley asks for getParams.
 */
class InviteVolleyRequest extends ApiRequest
{
	final InviteTask task;

	InviteVolleyRequest(final InviteTask task, int method, String url,
			Response.Listener theListener, Response.ErrorListener theErrorListener)
	{
		super(method, url, theListener, theErrorListener);
		this.task = task;
	}

	@Override
	protected Map getParams()
	{
		return task.getParams(task.action);
	}

}
