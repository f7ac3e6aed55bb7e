/*
 * Turns a service JSON reply into a list of CodeRecord objects, one per element of its "data"
 * array. A reply whose "success" flag is not true becomes an SsoException built from the reply's
 * error code and message.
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

public class CodeRecord implements Serializable {
    public String name;
    public String createTime;
    public int level;
    public int index;
    public int total;
    public int count;
    public String value;
    public String remark;
    public String extra;
    public static List parseCodeRecords(JSONObject data) throws SsoException{
        if(!CommonUtils.optBoolean(data, "success", false)){
            ErrorInfo errorInfo= ErrorInfo.parse(data);
            throw new SsoException(errorInfo.getCode(),errorInfo.getMessage());
        }
        List mCodeRecords = new ArrayList();
        JSONArray mActiveCodes = CommonUtils.optJsonArray(data, "data");
        // Only name (key "n") and createTime (key "cr") are filled for each element; level, index,
        // total, count, value, remark and extra keep their Java defaults.
        for(int i=0;i<mActiveCodes.length();i++){
            JSONObject temp = CommonUtils.getJsonObjectAt(mActiveCodes,i);
            CodeRecord codeRecord = new CodeRecord();
            codeRecord.name = CommonUtils.optString(temp,"n");
            codeRecord.createTime = CommonUtils.optString(temp,"cr");
            mCodeRecords.add(codeRecord);
        }
        return mCodeRecords;
    }
}
