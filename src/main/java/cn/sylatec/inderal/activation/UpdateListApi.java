/*
 * Fetches activation changes since a given marker from the list-since endpoint and parses them
 * into a UserActivation.
 */
package cn.sylatec.inderal.activation;

import android.content.Context;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.UserActivation;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.SsoException;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateListApi extends BaseApi
{

    public UpdateListApi(Context context)
    {
        super(context);
    }

    /**
     * since is sent unchanged as a string, unlike the long that UpdateCountApi formats; request
     * failures come back as SsoException.
     */
    public UserActivation listSince(String since) throws SsoException
    {
        List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("since", since));

        JSONObject response = request(context.getResources().getString(R.string.sync_listsince_url), params);
        return UserActivation.parseUserActivation(response);
    }

}
