/*
 * Wraps a reply whose "data" member is read as one string, after the same "success" check the
 * other parsers use, so a reply without a true flag raises SsoException instead.
 */
package cn.sylatec.inderal.activation.model;

import java.io.Serializable;

import org.json.JSONObject;

import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

public class DataResult implements Serializable{
    public String data;

    public static DataResult parseData(JSONObject obj)throws SsoException{
        if(!CommonUtils.optBoolean(obj, "success", false)){
            ErrorInfo errorInfo= ErrorInfo.parse(obj);
            throw new SsoException(errorInfo.getCode(),errorInfo.getMessage());
        }
        DataResult result = new DataResult();
        result.data=CommonUtils.optString(obj, "data");
        return result;
    }


}
