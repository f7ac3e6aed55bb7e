/*
 * Parses the nested "data" object of a success-checked response into an Init holding uid,
 * activation flags, dates, prices and device fields; a response without a true "success" becomes
 * an ApiException from ErrorInfo.
 */
package cn.sylatec.inderal.api.model;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.inderal.util.JsonFieldReader;

import java.io.Serializable;

import org.json.JSONObject;

public class Init implements Serializable {

    private static final long serialVersionUID = -7835996466688864538L;

    public int uid;

    public boolean active;

    public String active_code;

    public String active_message;

    public String uname;

    public int code_type;

    public String code_expiration_date;

    public boolean update_pay;

    public String expire_date;

    public float active_pay_price;

    public float active_update_price;

    public int code_device_size;

    public String code_device_message;

    public boolean is_update;

    public static Init parse(JSONObject json) throws ApiException {
        if (!JsonFieldReader.getBoolean(json, "success", false)) {
            ErrorInfo errorResponse = ErrorInfo.parse(json);
            throw new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }
        Init init = new Init();
        // Every later read comes from this nested object, not from the top-level response.
        JSONObject object = JsonFieldReader.getJSONObject(json, "data");
        init.active = JsonFieldReader.getBoolean(object, "active", false);
        // active decides which fields are read: when true, active_code and update_pay, with
        // active_message left unset; when false, only active_message, so update_pay stays false.
        if (init.active) {
            init.active_code = JsonFieldReader.getString(object, "active_code");
            init.update_pay = JsonFieldReader.getBoolean(object, "update_pay", false);
        } else {
            init.active_message = JsonFieldReader.getString(object, "active_message");
        }
        init.uid = JsonFieldReader.getInt(object, "uid");
        init.uname = JsonFieldReader.getString(object, "uname");
        init.code_type = JsonFieldReader.getInt(object, "code_type");
        init.expire_date = JsonFieldReader.getString(object, "expire_date");
        init.code_expiration_date = JsonFieldReader.getString(object, "code_expiration_date");
        // 60 and 18 are the fallback prices passed for keys the object lacks; code_device_size and
        // is_update fall back to 0 and false.
        init.active_pay_price = JsonFieldReader.getFloat(object, "active_pay_price", 60f);
        init.active_update_price = JsonFieldReader.getFloat(object, "active_update_price", 18f);
        init.code_device_size = JsonFieldReader.getInt(object, "code_device_size", 0);
        init.code_device_message = JsonFieldReader.getString(object, "code_device_message");
        init.is_update = JsonFieldReader.getBoolean(object, "is_update", false);
        return init;
    }
}
