/*
 * Queries per-level question records. The token is sent as code together with level and time, and
 * LevelRecord.parseLevelRecords turns the reply into the returned list.
 */
package cn.sylatec.inderal.activation;

import android.content.Context;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.LevelRecord;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.SsoException;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuestionRecordApi extends BaseApi
{

    public QuestionRecordApi(Context context)
    {
        super(context);
    }

    /**
     * All three arguments are sent unchanged as strings, so callers must format level and time
     * themselves. The list is untyped, and its elements are whatever the parser builds.
     */
    public List queryRecords(String token, String level, String time) throws SsoException
    {
        JSONObject response;
        String url = context.getResources().getString(R.string.query_record_url);
        List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("code", token));
        params.add(new BasicNameValuePair("level", level));
        params.add(new BasicNameValuePair("time", time));
        response = request(url, params);
        return LevelRecord.parseLevelRecords(response);
    }
}
