/*
 * Turns a JSON response into a list of Medal records, each holding code, level and time strings.
 */
package cn.sylatec.inderal.model.bean;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.inderal.util.JsonFieldReader;
import cn.sylatec.sso.model.ErrorInfo;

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
	
	/**
	 * After the success check, which throws ApiException with ErrorInfo's code and message, each
	 * element of the "data" array becomes one Medal in array order. An empty array yields an empty
	 * list.
	 */
	public static List<Medal> parse(JSONObject jsonObject) throws ApiException {
		boolean success = JsonFieldReader.getBoolean(jsonObject, "success", false);
		if (!success) {
			ErrorInfo error = ErrorInfo.parse(jsonObject);
			throw new ApiException(error.getCode(), error.getMessage());
		}
		
		List<Medal> medalList = new ArrayList<Medal>();
		// Reused for each array element.
		JSONObject result = null;
		JSONArray array = JsonFieldReader.getJSONArray(jsonObject, "data");
		for (int i = 0; i < array.length(); i++) {
			result = JsonFieldReader.getJSONObject(array, i);
			Medal medal = new Medal();
			medal.code = JsonFieldReader.getString(result, "code");
			medal.level = JsonFieldReader.getString(result, "level");
			medal.time = JsonFieldReader.getString(result, "time");
			medalList.add(medal);
		}
		
		return medalList;
	}
}
