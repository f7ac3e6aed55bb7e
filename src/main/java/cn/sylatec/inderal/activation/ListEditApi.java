/*
 * Sends one batch of list changes, the add and delete strings as given, to the sync update
 * endpoint and parses the reply into a DataResult.
 */
package cn.sylatec.inderal.activation;

import android.content.Context;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.DataResult;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.SsoException;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ListEditApi extends BaseApi
{

    public ListEditApi(Context context)
    {
        super(context);
    }

    /**
     * Both strings pass through unchanged, so their format is set by the caller; request failures
     * come back as SsoException.
     */
    public DataResult update(String add, String delete) throws SsoException
    {
        List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("add", add));
        params.add(new BasicNameValuePair("delete", delete));

        JSONObject response = request(context.getResources().getString(R.string.sync_update_url), params);
        return DataResult.parseData(response);
    }

}
