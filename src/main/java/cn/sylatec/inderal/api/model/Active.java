/*
 * Parses several JSON response shapes into Active instances or a boolean, and each parser first
 * turns a failure into an ApiException built from ErrorInfo. Two tests decide failure.
 * parseActive, parseSearchActive and parseUnActive fail when an "error" key is present.
 * parseActiveStatus, parseUpdate and parseUpdateResult fail unless "success" reads true. Each
 * parser fills only the fields its response carries and leaves the rest at Java defaults, and
 * parseSearchActive builds a parent Active whose activeList holds one child Active per entry of
 * "active_codes".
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

public class Active implements Serializable {

    private static final long serialVersionUID = 8374425305202133319L;

    public String date;

    public int code_type;

    public boolean update_pay;

    public boolean active;

    public String active_code;

    public boolean have_active;

    public List<Active> activeList;

    public String status;

    public String deviceName;

    public String current_code;

    public String type;

    public boolean pay_result;

    public String pay_page;

    public String pay_money;

    public String code_expiration_date;

    public boolean hide_code_field;

    public int code_device_size;

    public String code_device_message;

    public boolean unbind_other;

    /**
     * Fails only on an "error" key; otherwise reads date, code_expiration_date, code_type,
     * update_pay and the two code_device fields, passing false and 0 as the fallbacks for
     * update_pay and code_device_size.
     */
    public static Active parseActive(JSONObject json) throws ApiException {
        if (json.has("error")) {
            ErrorInfo errorResponse = ErrorInfo.parse(json);
            throw new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }
        Active result = new Active();
        result.date = JsonFieldReader.getString(json, "date");
        result.code_expiration_date = JsonFieldReader.getString(json, "code_expiration_date");
        result.code_type = JsonFieldReader.getInt(json, "code_type");
        result.update_pay = JsonFieldReader.getBoolean(json, "update_pay", false);
        result.code_device_size = JsonFieldReader.getInt(json, "code_device_size", 0);
        result.code_device_message = JsonFieldReader.getString(json, "code_device_message");
        return result;
    }

    /**
     * After the success check only date and active_code are read; every other field keeps its
     * default.
     */
    public static Active parseActiveStatus(JSONObject json) throws ApiException {
        // A missing "success" key reads as false, so it is treated as a failure and reaches
        // ErrorInfo.
        if (!JsonFieldReader.getBoolean(json, "success", false)) {
            ErrorInfo errorResponse = ErrorInfo.parse(json);
            throw new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }
        Active result = new Active();
        result.date = JsonFieldReader.getString(json, "date");
        result.active_code = JsonFieldReader.getString(json, "active_code");
        return result;
    }

    public static Active parseSearchActive(JSONObject json) throws ApiException {
        if (json.has("error")) {
            ErrorInfo errorResponse = ErrorInfo.parse(json);
            throw new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }
        // Stays null unless the object has content: an empty object serialises as {} with length
        // 2, so the caller gets null rather than an empty Active.
        Active active = null;
        if (json.toString().length() > 2) {
            active = new Active();
            active.have_active = JsonFieldReader.getBoolean(json, "have_active", false);
            active.current_code = JsonFieldReader.getString(json, "current_code");
            // The parent's date comes from "expire_date", not from "date" as in parseActive.
            active.date = JsonFieldReader.getString(json, "expire_date");
            active.status = JsonFieldReader.getString(json, "status");
            active.type = JsonFieldReader.getString(json, "type");
            active.hide_code_field = JsonFieldReader.getBoolean(json, "hide_code_field", false);
            active.activeList = new ArrayList<Active>();
            JSONArray array = JsonFieldReader.getJSONArray(json, "active_codes");
            // Each array entry becomes a child Active with its own code, device name, expiry,
            // status and type; the children's own activeList stays null, and an empty array leaves
            // the parent with an empty list.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = JsonFieldReader.getJSONObject(array, i);
                Active codeItem = new Active();
                codeItem.active_code = JsonFieldReader.getString(obj, "active_code");
                codeItem.deviceName = JsonFieldReader.getString(obj, "deveice_name");
                codeItem.date = JsonFieldReader.getString(obj, "expire_date");
                codeItem.status = JsonFieldReader.getString(obj, "status");
                codeItem.type = JsonFieldReader.getString(obj, "type");
                active.activeList.add(codeItem);
            }
        }
        return active;
    }

    /**
     * Returns the "unactive" flag, with false as the fallback, once the "error" check has passed.
     */
    public static boolean parseUnActive(JSONObject json) throws ApiException {
        if (json.has("error")) {
            ErrorInfo errorResponse = ErrorInfo.parse(json);
            throw new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }
        return JsonFieldReader.getBoolean(json, "unactive", false);
    }

    /**
     * pay_result chooses which fields are read: when true, date, code_expiration_date and "code"
     * (stored in active_code); when false, pay_page and pay_money, so a caller must check
     * pay_result before reading either group.
     */
    public static Active parseUpdate(JSONObject object) throws ApiException {
        if (!JsonFieldReader.getBoolean(object, "success", false)) {
            ErrorInfo errorResponse = ErrorInfo.parse(object);
            throw new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }
        Active activeInfo = new Active();
        activeInfo.pay_result = JsonFieldReader.getBoolean(object, "pay_result", false);
        if (activeInfo.pay_result) {
            activeInfo.date = JsonFieldReader.getString(object, "date");
            activeInfo.code_expiration_date = JsonFieldReader.getString(object, "code_expiration_date");
            activeInfo.active_code = JsonFieldReader.getString(object, "code");
        } else {
            activeInfo.pay_page = JsonFieldReader.getString(object, "pay_page");
            activeInfo.pay_money = JsonFieldReader.getString(object, "pay_money");
        }
        return activeInfo;
    }

    /**
     * Unlike parseUpdate, reads date, code_expiration_date, code and pay_result whatever
     * pay_result holds, so the pay_page and pay_money fields are never filled here.
     */
    public static Active parseUpdateResult(JSONObject object) throws ApiException {
        if (!JsonFieldReader.getBoolean(object, "success", false)) {
            ErrorInfo errorResponse = ErrorInfo.parse(object);
            throw new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }
        Active activeInfo = new Active();
        activeInfo.date = JsonFieldReader.getString(object, "date");
        activeInfo.code_expiration_date = JsonFieldReader.getString(object, "code_expiration_date");
        activeInfo.active_code = JsonFieldReader.getString(object, "code");
        activeInfo.pay_result = JsonFieldReader.getBoolean(object, "pay_result", false);
        return activeInfo;
    }
}
