/*
 * Parses a reply into a list of LevelRecord objects holding code, level and time strings, one per
 * element of the "data" array, in array order.
 */
package cn.sylatec.inderal.activation.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

public class LevelRecord implements Serializable {
    public String code;
    public String level;
    public String time;

    public static List parseLevelRecords(JSONObject data) throws SsoException{
        // Because false is passed as the default, a reply lacking "success" counts as a failure
        // and is turned into SsoException from its error code and message.
        if(!CommonUtils.optBoolean(data, "success", false)){
            ErrorInfo errorInfo= ErrorInfo.parse(data);
            throw new SsoException(errorInfo.getCode(),errorInfo.getMessage());
        }
        List mLevelRecords = new ArrayList();
        JSONArray mLevelCodes = CommonUtils.optJsonArray(data, "data");
        for(int i=0;i<mLevelCodes.length();i++){
            JSONObject temp = CommonUtils.getJsonObjectAt(mLevelCodes,i);
            LevelRecord levelRecord = new LevelRecord();
            levelRecord.code = CommonUtils.optString(temp,"code");
            levelRecord.level = CommonUtils.optString(temp,"level");
            // level stays a String here, unlike the int level in CodeRecord.
            levelRecord.time = CommonUtils.optString(temp,"time");
            mLevelRecords.add(levelRecord);
        }
        return mLevelRecords;
    }
}
