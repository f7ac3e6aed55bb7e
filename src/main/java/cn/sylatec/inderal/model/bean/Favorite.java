/*
 * Builds a Favorite from a JSON response. A missing or false "success" raises ApiException with
 * the code and message that ErrorInfo parses from the same object; otherwise the "data" string is
 * copied and type stays 0.
 */
package cn.sylatec.inderal.model.bean;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.inderal.util.JsonFieldReader;
import cn.sylatec.sso.model.ErrorInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class Favorite implements Serializable {

	private static final long serialVersionUID = 1L;

	public String data;
	
	public int type;
	
	public static Favorite parse(JSONObject jsonObject) throws ApiException {
		boolean success = JsonFieldReader.getBoolean(jsonObject, "success", false);
		if (!success) {
			ErrorInfo error = ErrorInfo.parse(jsonObject);
			throw new ApiException(error.getCode(), error.getMessage());
		}
		Favorite favorite = new Favorite();
		favorite.data = JsonFieldReader.getString(jsonObject, "data");
		
		return favorite;
	}
}
