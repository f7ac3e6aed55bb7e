/*
 * Three independent update checks against separate server URLs. One counts updates since a given
 * time, one asks whether an error report was already recorded, and one fetches update details
 * since a time as UpdateInfo.
 */
package cn.sylatec.inderal.activation;

import android.content.Context;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.UpdateInfo;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateCountApi extends BaseApi {
	public UpdateCountApi (Context context)
	{
		super(context);
	}

    /**
     * Returns 0 unless have_update is true, and then returns num, which is itself 0 if missing.
     * For instance, have_update true with num 4 gives 4, while have_update false with num 4 gives
     * 0.
     */
    public int getUpdateCount (long time) throws SsoException
    {
        JSONObject root;
        int count = 0;

        List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("since", String.valueOf(time)));

        root = request(context.getString(R.string.version_update_count_url), params);
        boolean hasUpdate = CommonUtils.optBoolean(root, "have_update", false);
        if (hasUpdate)
        {
            count = CommonUtils.optIntZero(root, "num");
        }
        return count;
    }

    public boolean isRecordedMessage (String error) throws SsoException {
        List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("error", error));
        JSONObject message = request(
                context.getResources().getString(R.string.check_recorded_error_url),
                params);
        String messageE = CommonUtils.optString(message, "message");

        // True only when the message field equals this exact text; a null or any other message
        // gives false.
        return (messageE != null && messageE.equals("已记录"));
    }

    public UpdateInfo getUpdates (long time) throws SsoException
    {
        JSONObject root;
        List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("since", String.valueOf(time)));

        root = request(context.getResources().getString(R.string.version_update_detail_url), params);

        return UpdateInfo.parseUpdateInfo(root);
    }

}
