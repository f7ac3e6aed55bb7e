/*
 * Reads num, last_update_time and data from a reply into an UpdateInfo; unlike the other parsers
 * here it does no success or error check and never throws SsoException.
 */
package cn.sylatec.inderal.activation.model;

import java.io.Serializable;

import org.json.JSONObject;

import cn.sylatec.sso.util.CommonUtils;

public class UpdateInfo implements Serializable {
    public int num;
    public String lastUpdateTime;
    public String data;
    public static UpdateInfo parseUpdateInfo(JSONObject data){
        UpdateInfo result = new UpdateInfo();
        result.num = CommonUtils.optIntZero(data, "num");
        result.lastUpdateTime = CommonUtils.optString(data, "last_update_time");
        result.data = CommonUtils.optString(data, "data");
        return result;
    }
}
