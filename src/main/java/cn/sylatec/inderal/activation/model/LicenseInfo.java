/*
 * Holds activation, code-lookup and payment data for a license, with one static parser per kind of
 * server reply. Two error tests are in use: parseCodeInfo, isUnactive and parseActiveCodes throw
 * SsoException when the reply has an "error" key, while parsePayResult and parsePayStatus throw
 * when "success" is not true. Each parser fills only the fields its reply carries and leaves the
 * rest at their defaults, so callers must know which parser produced an instance.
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

public class LicenseInfo implements Serializable {
    //用户激活 数据接口
    //获取激活码
    public String date; //激活有效期
    public int codeType; //code_type
    public String codeExpirationDate ;//激活码有效期 "code_expiration_date"
    public String code; //激活码
    public boolean payResult; //支付结果
    public boolean updatePay; //是否要升级
    //支付查询
    public String payPage;    //pay_page
    public String payMoney;    //支付金额
    //激活码查询
    public String status;         // 激活码状态
    public String type;           // 激活码类型
    public boolean haveActive;    //have_active true 获得激活码 false 没获得激活码
    public String currentCode;    //当前激活码
    public String deviceName;    //激活码使用机器名
    //激活设备数
    public int codeDeviceSize;      //code_device_size  用户激活了多少台设备
    public String codeDeviceMessage;   //code_device_message
    public boolean hideCodeField;

    /**
     * Filled only by parseActiveCodes; each element is a LicenseInfo of its own, used as a
     * per-code record with code, deviceName, date, status and type set.
     */
    public List activeCodes;        //激活码以及对应的信息集合
    /**
     * 获取激活码
     */
    public static LicenseInfo parseCodeInfo(JSONObject data) throws SsoException{
        // The test is presence of "error", not the success flag, so a reply with neither key
        // passes through and is parsed.
        if(data.has("error")){
            ErrorInfo errorInfo= ErrorInfo.parse(data);
            throw new SsoException(errorInfo.getCode(),errorInfo.getMessage());
        }
        LicenseInfo result = new LicenseInfo();
        result.date = CommonUtils.optString(data, "date");
        result.codeExpirationDate = CommonUtils.optString(data, "code_expiration_date");
        result.codeType = CommonUtils.optIntZero(data, "code_type");
        result.updatePay = CommonUtils.optBoolean(data, "update_pay", false);
        result.codeDeviceSize = CommonUtils.optInt(data, "code_device_size", 0);
        result.codeDeviceMessage = CommonUtils.optString(data, "code_device_message");
        return result;
    }

    /**
     * Returns the reply's "unactive" flag, with false passed as the default, after the same
     * "error" key check as parseCodeInfo.
     */
    public static boolean isUnactive(JSONObject data) throws SsoException {
        if(data.has("error")){
            ErrorInfo errorInfo= ErrorInfo.parse(data);
            throw new SsoException(errorInfo.getCode(),errorInfo.getMessage());
        }
        return CommonUtils.optBoolean(data, "unactive", false);
    }

    /**
     * 激活码查询
     */
    public static LicenseInfo parseActiveCodes(JSONObject data) throws SsoException{
        if(data.has("error")){
            ErrorInfo errorInfo= ErrorInfo.parse(data);
            throw new SsoException(errorInfo.getCode(),errorInfo.getMessage());
        }
        LicenseInfo result = null;
        // An empty reply serializes as "{}", length 2, so it yields null instead of an object, and
        // callers must handle a null result; any key at all makes the string longer and takes the
        // parse path.
        if(data.toString().length() > 2) {//空对象的toString为{}
            result = new LicenseInfo();
            result.haveActive = CommonUtils.optBoolean(data, "have_active", false);
            result.currentCode = CommonUtils.optString(data, "current_code");
            // date is filled from "expire_date" here, while parseCodeInfo and the payment parsers
            // read it from "date".
            result.date = CommonUtils.optString(data, "expire_date");
            result.status = CommonUtils.optString(data, "status");
            result.type = CommonUtils.optString(data, "type");
            result.hideCodeField = CommonUtils.optBoolean(data, "hide_code_field", false);
            result.activeCodes = new ArrayList();
            // Each element of "active_codes" becomes one nested LicenseInfo appended to
            // result.activeCodes in array order.
            JSONArray activeCodes = CommonUtils.optJsonArray(data, "active_codes");
            for (int i = 0; i < activeCodes.length(); i++) {//激活码
                JSONObject activeCode =CommonUtils.getJsonObjectAt(activeCodes,i);
                LicenseInfo licenseInfo = new LicenseInfo();
                licenseInfo.code = CommonUtils.optString(activeCode, "active_code");
                licenseInfo.deviceName = CommonUtils.optString(activeCode, "deveice_name");
                licenseInfo.date = CommonUtils.optString(activeCode, "expire_date");
                licenseInfo.status = CommonUtils.optString(activeCode, "status");
                licenseInfo.type = CommonUtils.optString(activeCode, "type");
                result.activeCodes.add(licenseInfo);
            }
        }
        return result;
    }

    /**
     * 支付查询
     */
    public static LicenseInfo parsePayResult(JSONObject data) throws SsoException{
        if(!CommonUtils.optBoolean(data, "success", false)){
            ErrorInfo errorInfo= ErrorInfo.parse(data);
            throw new SsoException(errorInfo.getCode(),errorInfo.getMessage());
        }
        LicenseInfo result = new LicenseInfo();
        result.payResult = CommonUtils.optBoolean(data, "pay_result", false);
        // Exactly one group is filled: a true pay_result gives date, codeExpirationDate and code,
        // a false one gives payPage and payMoney, and the other group stays null.
        if(result.payResult){//成功了就是pay_result：true,不成功就返回pay_result ：false
            result.date = CommonUtils.optString(data, "date");
            result.codeExpirationDate = CommonUtils.optString(data, "code_expiration_date");
            result.code = CommonUtils.optString(data, "code");
        }else {
            result.payPage = CommonUtils.optString(data, "pay_page");
            result.payMoney = CommonUtils.optString(data, "pay_money");
        }
        return result;
    }

    /**
     * 支付状态查询
     */
    public static LicenseInfo parsePayStatus(JSONObject data) throws SsoException{
        if(!CommonUtils.optBoolean(data, "success", false)){
            ErrorInfo errorInfo= ErrorInfo.parse(data);
            throw new SsoException(errorInfo.getCode(),errorInfo.getMessage());
        }
        LicenseInfo result = new LicenseInfo();
        // Unlike parsePayResult, date, codeExpirationDate and code are read whatever pay_result
        // holds, and payPage and payMoney are never set.
        result.date = CommonUtils.optString(data, "date");
        result.codeExpirationDate = CommonUtils.optString(data, "code_expiration_date");
        result.code = CommonUtils.optString(data, "code");
        result.payResult = CommonUtils.optBoolean(data, "pay_result", false);
        return result;
    }
}
