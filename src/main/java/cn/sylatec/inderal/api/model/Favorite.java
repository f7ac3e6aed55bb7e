/*
 * Parses a success-checked response into a Favorite holding the "data" string; a failed response
 * becomes an ApiException from ErrorInfo.
 */
package cn.sylatec.inderal.api.model;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.inderal.util.JsonFieldReader;

import java.io.Serializable;

import org.json.JSONObject;

public class Favorite implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;

    public String data;

    public static Favorite parse(JSONObject jsonObject) throws ApiException {
        if (!JsonFieldReader.getBoolean(jsonObject, "success", false)) {
            ErrorInfo errorResponse = ErrorInfo.parse(jsonObject);
            throw new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }
        // Only data is filled; type keeps its default of 0.
        Favorite favorite = new Favorite();
        favorite.data = JsonFieldReader.getString(jsonObject, "data");
        return favorite;
    }
}
