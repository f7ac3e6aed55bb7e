package cn.sylatec.inderal.model.bean;

import cn.sylatec.inderal.util.ApiException;
import cn.sylatec.inderal.util.JsonUtil;
import cn.sylatec.inderal.util.ServerError;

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
	 * Throws ApiException when "success" is false or missing. Otherwise returns one Medal per
	 * element of "data", in array order; an empty array gives an empty list.
	 */
	public static List<Medal> parse(JSONObject jsonObject) throws ApiException {
		boolean success = JsonUtil.getBoolean(jsonObject, "success", false);
		if (!success) {
			ServerError error = ServerError.ServerErrorParser.parse(jsonObject);
			throw new ApiException(error.getCode(), error.getMessage());
		}
		
		List<Medal> medalList = new ArrayList<Medal>();
		JSONObject result = null;
		JSONArray array = JsonUtil.getJSONArray(jsonObject, "data");
		for (int i = 0; i < array.length(); i++) {
			result = JsonUtil.getJSONObject(array, i);
			Medal medal = new Medal();
			medal.code = JsonUtil.getString(result, "code");
			medal.level = JsonUtil.getString(result, "level");
			medal.time = JsonUtil.getString(result, "time");
			medalList.add(medal);
		}
		
		return medalList;
	}
}
