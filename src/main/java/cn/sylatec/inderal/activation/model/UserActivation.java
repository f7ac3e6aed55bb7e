/*
 * Parses a user's activation status from the "data" object nested inside a reply, after the shared
 * success check that turns a failed reply into SsoException. The "active" flag decides which
 * message fields are read, and the profile, code and pricing fields are read either way.
 */
package cn.sylatec.inderal.activation.model;

import java.io.Serializable;

import org.json.JSONObject;

import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

public class UserActivation implements Serializable{
    public int uid;
    public String uname;
    public boolean active; //激活success了true ，没激活false
    public boolean updatePay; //是否要升级
    public String activeCode; //激活码
    public String activeMessage;     // active_message 激活码提示
    public int codeType; //code_type
    public String expireDate; //激活有效期
    public String codeExpirationDate;   //code_expiration_date
    public float activePayPrice;        // active_pay_price 新激活码价格
    public float activeUpdatePrice;     // active_update_price 更新激活码加收费用
    public int codeDeviceSize;      //code_device_size  用户激活了多少台设备
    public String codeDeviceMessage;   //code_device_message

    public static UserActivation parseUserActivation(JSONObject data) throws SsoException{
        if(!CommonUtils.optBoolean(data, "success", false)){
            ErrorInfo errorInfo= ErrorInfo.parse(data);
            throw new SsoException(errorInfo.getCode(),errorInfo.getMessage());
        }
        UserActivation result = new UserActivation();
        // Every field below comes from this nested object, not from the top-level reply.
        JSONObject obj = CommonUtils.optJsonObject(data, "data");
        result.active = CommonUtils.optBoolean(obj, "active", false);
        // When active, activeCode and updatePay are set and activeMessage stays null; otherwise
        // only activeMessage is set, while activeCode stays null and updatePay false.
        if(result.active) {
            result.activeCode = CommonUtils.optString(obj, "active_code");
            result.updatePay = CommonUtils.optBoolean(obj, "update_pay", false);
        }else {
            result.activeMessage = CommonUtils.optString(obj, "active_message");
        }
        // uid and codeType use optIntZero, while codeDeviceSize below passes an explicit 0
        // default.
        result.uid = CommonUtils.optIntZero(obj, "uid");
        result.uname = CommonUtils.optString(obj, "uname");
        result.codeType = CommonUtils.optIntZero(obj, "code_type");
        result.expireDate = CommonUtils.optString(obj, "expire_date");
        result.codeExpirationDate = CommonUtils.optString(obj, "code_expiration_date");
        // 60 and 18 are passed as the defaults for active_pay_price and active_update_price.
        result.activePayPrice = CommonUtils.optFloat(obj, "active_pay_price", 60);
        result.activeUpdatePrice = CommonUtils.optFloat(obj, "active_update_price", 18);
        result.codeDeviceSize = CommonUtils.optInt(obj, "code_device_size", 0);
        result.codeDeviceMessage = CommonUtils.optString(obj, "code_device_message");
        return result;
    }
}
