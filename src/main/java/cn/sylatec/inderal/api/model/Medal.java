/*
 * Parses a success-checked response whose "data" array holds one object per medal into a list of
 * Medal values, and throws ApiException from ErrorInfo when "success" is not true.
 */
package cn.sylatec.inderal.api.model;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.inderal.util.JsonFieldReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Medal implements Serializable {

    private static final long serialVersionUID = -5691921948699984764L;

    public String code;

    public String level;

    public String time;

    public static List<Medal> parse(JSONObject jsonObject) throws ApiException {
        if (!JsonFieldReader.getBoolean(jsonObject, "success", false)) {
            ErrorInfo errorResponse = ErrorInfo.parse(jsonObject);
            throw new ApiException(errorResponse.getCode(),
                    errorResponse.getMessage());
        }
        List<Medal> medals = new ArrayList<Medal>();
        JSONArray list = JsonFieldReader.getJSONArray(jsonObject, "data");
        // Each entry supplies code, level and time as strings; list order follows the array, and
        // an empty array gives an empty list.
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = JsonFieldReader.getJSONObject(list, i);
            Medal medal = new Medal();
            medal.code = JsonFieldReader.getString(item, "code");
            medal.level = JsonFieldReader.getString(item, "level");
            medal.time = JsonFieldReader.getString(item, "time");
            medals.add(medal);
        }
        return medals;
    }
}
