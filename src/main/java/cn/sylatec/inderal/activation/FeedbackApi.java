/*
 * Posts one feedback message, with the level sent as infoId and the content beside the common
 * parameters, and reports the reply's success flag.
 */
package cn.sylatec.inderal.activation;

import android.content.Context;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FeedbackApi extends BaseApi
{
	public FeedbackApi(Context context)
	{
		super(context);
	}

	public boolean submit(int level, String content) throws SsoException
	{
		List<NameValuePair> params = AppUtils.buildCommonParams();
		params.add(new BasicNameValuePair("infoId", String.valueOf(level)));
		params.add(new BasicNameValuePair("content", content));
		// A reply without a success field counts as false, so only an explicit true gives true;
		// transport failures arrive as SsoException instead.
		JSONObject response = request(context.getResources().getString(R.string.feedback_url), params);
		return CommonUtils.optBoolean(response, "success", false);
	}
}
