/*
 * Parses a server reply into a list of medals, each holding code, level and time strings. A false
 * or missing "success" flag is turned into an ApiException built from the reply's error info.
 * Otherwise each element of the "data" array becomes one Medal, kept in array order.
 */
package cn.sylatec.common.model.bean;

import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.inderal.util.JsonFieldReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 医师资格勋章.
 *
 */
public class Medal implements Serializable {

	private static final long serialVersionUID = -5691921948699984764L;

	public String code;
	public String level;
	public String time;

	public static List<Medal> parse(JSONObject json) throws ApiException {
		boolean success = JsonFieldReader.getBoolean(json, "success", false);
		if (!success) {// 判断是否有错误信息
			ErrorInfo error = ErrorInfo.parse(json);
			throw new ApiException(error.getCode(), error.getMessage());
		}

		List<Medal> medals = new ArrayList<Medal>();
		JSONArray array = JsonFieldReader.getJSONArray(json, "data");
		// An empty data array yields an empty list rather than an exception.
		for (int i = 0; i < array.length(); i++) {
			JSONObject objson = JsonFieldReader.getJSONObject(array, i);
			Medal medal = new Medal();
			medal.code = JsonFieldReader.getString(objson, "code");
			medal.level = JsonFieldReader.getString(objson, "level");
			medal.time = JsonFieldReader.getString(objson, "time");
			medals.add(medal);
		}

		return medals;
	}

}
