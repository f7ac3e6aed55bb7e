/*
 * Parses num, last_update_time and data from a response into an Update; unlike the other parsers
 * here it makes no success or error check and throws no ApiException itself.
 */
package cn.sylatec.inderal.api.model;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.inderal.util.JsonFieldReader;

import java.io.Serializable;

import org.json.JSONObject;

public class Update implements Serializable {

    private static final long serialVersionUID = -133115038330296325L;

    public String data;

    public int num;

    public String last_update_time;

    public static Update parse(JSONObject json) throws ApiException {
        Update update = new Update();
        update.num = JsonFieldReader.getInt(json, "num");
        update.last_update_time = JsonFieldReader.getString(json, "last_update_time");
        update.data = JsonFieldReader.getString(json, "data");
        return update;
    }
}
