/*
 * Keeps question statistics in step with the server through one sync endpoint whose load field
 * chooses the call. Load 1 sends a record string, 2 sends the stored sync time and 3 sends nothing
 * more. The load 2 reply advances the stored time in MyApplication.database and is flattened by
 * parseQuestions into ContentValues rows. A successful load 1 clears MyApplication.syncManager,
 * and fetchQuestions uses a separate answer URL with CodeRecord's parser.
 */
package cn.sylatec.inderal.activation;

import android.content.ContentValues;
import android.content.Context;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionSyncApi extends BaseApi
{

    public QuestionSyncApi(Context context)
    {
        super(context);
    }

    /**
     * Flattens the reply: data is an array of categories, each with a records array, and each
     * record becomes one row. Short keys are mapped to column names, missing numbers become 0, and
     * every row is tagged with the current token as userId. For example, two categories holding
     * three and two records give five rows. Success with blank data gives an empty list. A reply
     * without a true success becomes an SsoException built from its error code and message.
     */
    private List parseQuestions(JSONObject root) throws SsoException
    {
        if (CommonUtils.optBoolean(root, "success", false))
        {
            List result = new ArrayList();
            if (CommonUtils.isNotBlank(CommonUtils.optString(root, "data")))
            {
                JSONArray categories = CommonUtils.optJsonArray(root, "data");
                int length = categories.length();

                for (int idx = 0; idx < length; ++idx)
                {
                    JSONArray questions =
                        CommonUtils.optJsonArray(CommonUtils.getJsonObjectAt(categories, idx), "records");
                    int count = questions.length();
                    for (int i = 0; i < count; ++i)
                    {
                        JSONObject node = CommonUtils.getJsonObjectAt(questions, i);
                        ContentValues record = new ContentValues();
                        record.put("cateNo", CommonUtils.optString(node, "n"));
                        record.put("questionId", CommonUtils.optIntZero(node, "id"));
                        record.put("questionBodyId", CommonUtils.optIntZero(node, "bid"));
                        record.put("askCount", CommonUtils.optIntZero(node, "a"));
                        record.put("correctCount", CommonUtils.optIntZero(node, "c"));
                        record.put("userId", AppUtils.getToken());

                        result.add(record);
                    }
                }
            }
            return result;
        }
        else
        {
            ErrorInfo errorInfo = ErrorInfo.parse(root);
            throw new SsoException(errorInfo.getCode(), errorInfo.getMessage());
        }
    }

    public List syncQuestions(long timestamp) throws SsoException
    {
        String url = context.getResources().getString(R.string.sync_questions_url);

        List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("load", "2"));
        params.add(new BasicNameValuePair("timestamp", String.valueOf(MyApplication.database.getSyncRecordTime())));
        JSONObject response = request(url, params);
        // The new sync time is saved before parsing, so it advances even when parseQuestions then
        // throws because success was not true.
        if (response.has("timestamp"))
        {
            MyApplication.database.setSyncRecordTime(CommonUtils.optLongZero(response, "timestamp"));
        }
        return parseQuestions(response);
    }

    public boolean resetSync() throws SsoException
    {
        String url = context.getResources().getString(R.string.sync_questions_url);

        List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("load", "3"));
        JSONObject response = request(url, params);

        return CommonUtils.optBoolean(response, "success", false);
    }

    public boolean uploadSync(String record) throws SsoException
    {
        String url = context.getResources().getString(R.string.sync_questions_url);

        List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("load", "1"));
        params.add(new BasicNameValuePair("data", record));

        JSONObject response = request(url, params);
        // Pending local records are cleared only after the server confirms success; on false or an
        // exception they stay for the next upload.
        boolean result = CommonUtils.optBoolean(response, "success", false);
        if (result)
        {
            MyApplication.syncManager.clear();
        }
        return result;
    }

    public List fetchQuestions() throws SsoException
    {
        JSONObject response;
        String url = context.getString(R.string.question_answer_url);
        List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("type", "1"));

        response = request(url, params);

        return CodeRecord.parseCodeRecords(response);
    }
}
