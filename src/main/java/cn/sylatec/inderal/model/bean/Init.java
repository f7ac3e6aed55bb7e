/*
 * Parses an account and activation response into an Init. The envelope's "success" flag is checked
 * first; then fields are read from its "data" object, some chosen by the activation state and
 * others given defaults when absent.
 */
package cn.sylatec.inderal.model.bean;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.inderal.util.JsonFieldReader;
import cn.sylatec.sso.model.ErrorInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class Init implements Serializable {

	private static final long serialVersionUID = -7835996466688864538L;

	public boolean is_update;

	public boolean active;

	public String active_code;

	public String active_message;

	public int uid;

	public String uname;

	public int code_type;

	public String expire_date;

	public String code_expiration_date;

    public float active_pay_price;

    public float active_update_price;

    public boolean update_pay;
    
    public int code_device_size;
    
    public String code_device_message;

	/**
	 * Throws ApiException with ErrorInfo's code and message when "success" is missing or false, so
	 * no Init is built for a failed response.
	 */
	public static Init parse(JSONObject jsonObject) throws ApiException {
		boolean success = JsonFieldReader.getBoolean(jsonObject, "success", false);
		if (!success) {
			ErrorInfo error = ErrorInfo.parse(jsonObject);
			throw new ApiException(error.getCode(), error.getMessage());
		}

		Init init = new Init();
		JSONObject result = JsonFieldReader.getJSONObject(jsonObject, "data");

		init.active = JsonFieldReader.getBoolean(result, "active", false);
		// Only one branch's fields are filled: an active account gets active_code and update_pay,
		// an inactive one gets active_message, and the unread fields keep null or false.
		if (init.active) {
			init.active_code = JsonFieldReader.getString(result, "active_code");
            init.update_pay = JsonFieldReader.getBoolean(result, "update_pay", false);
		} else {
			init.active_message = JsonFieldReader.getString(result, "active_message");
		}

		init.uid = JsonFieldReader.getInt(result, "uid");
		init.uname = JsonFieldReader.getString(result, "uname");
		init.code_type = JsonFieldReader.getInt(result, "code_type");
		init.expire_date = JsonFieldReader.getString(result, "expire_date");
		init.code_expiration_date = JsonFieldReader.getString(result, "code_expiration_date");

        // Absent prices fall back to 60.0 and 18.0, and an absent device size falls back to 0.
        init.active_pay_price = JsonFieldReader.getFloat(result, "active_pay_price", 60.0F);
        init.active_update_price = JsonFieldReader.getFloat(result, "active_update_price", 18.0F);
        init.code_device_size = JsonFieldReader.getInt(result, "code_device_size", 0);
        init.code_device_message = JsonFieldReader.getString(result, "code_device_message");
        init.is_update = JsonFieldReader.getBoolean(result, "is_update", false);

        return init;
	}

}
