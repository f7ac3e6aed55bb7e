package cn.sylatec.sso.model;

import org.json.JSONObject;

import cn.sylatec.sso.util.CommonUtils;

/**
 * Error reported by the server: the integer "error" code and the "message" text of a failed
 * reply.
 */
public class ErrorInfo {
    private int code;
    private String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * A missing "error" gives code -1, a missing "message" an empty text.
     */
    public static ErrorInfo parse(JSONObject json) {
        return new ErrorInfo(CommonUtils.optInt(json, "error", -1),
                CommonUtils.optString(json, "message"));
    }

    public static ErrorInfo fromCode(int code) {
        return new ErrorInfo(code, "");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
