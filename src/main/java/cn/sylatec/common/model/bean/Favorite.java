/*
 * Parses a server reply into a Favorite: when "success" is false or missing, the reply's error
 * code and message are thrown as an ApiException. Otherwise only the "data" string is copied, and
 * type stays 0.
 */
package cn.sylatec.common.model.bean;

import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.inderal.util.JsonFieldReader;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 收藏.
 *
 */
public class Favorite implements Serializable {

	private static final long serialVersionUID = 1L;

	public String data;
	public int type;

	public static Favorite parse(JSONObject json) throws ApiException {
		boolean success = JsonFieldReader.getBoolean(json, "success", false);
		if (!success) {// 判断是否有错误信息
			ErrorInfo error = ErrorInfo.parse(json);
			throw new ApiException(error.getCode(), error.getMessage());
		}
		Favorite data = new Favorite();
		data.data = JsonFieldReader.getString(json, "data");
		return data;

	}
}
