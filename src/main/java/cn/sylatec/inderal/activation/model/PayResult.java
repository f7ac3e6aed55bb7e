/*
 * Parses a payment reply into a PayResult whose contents depend on the caller's type argument:
 * type 1 reads the payment page, amount and order id, and type 2 reads the payment outcome,
 * activation code and its expiry date. A reply whose success flag is not true becomes SsoException
 * before any field is set.
 */
package cn.sylatec.inderal.activation.model;

import org.json.JSONObject;

import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

public class PayResult {
    private float payMoney; //点击支付所需要的费用
    private String payPage; //支付页面
    private String orderId; //订单号码
    private boolean payResult;//成功支付后的 激活结果
    private String code; //激活码
    private String codeExpirationDate; //激活码有效期
    private boolean success;

    public static PayResult parsePayResult(JSONObject data ,int type) throws SsoException{
        if(!CommonUtils.optBoolean(data, "success", false)){
            ErrorInfo errorInfo= ErrorInfo.parse(data);
            throw new SsoException(errorInfo.getCode(),errorInfo.getMessage());
        }
        PayResult payResult = new PayResult();
        // The guard above has already thrown for a false flag, so success is always true on a
        // returned object.
        payResult.setSuccess(CommonUtils.optBoolean(data, "success", false));
        if(type==1) {
            payResult.setPayPage(CommonUtils.optString(data, "pay_page"));
            // pay_money is read as a float with 0 as the default, unlike the String payMoney in
            // LicenseInfo.
            payResult.setPayMoney(CommonUtils.optFloat(data , "pay_money" , 0));
            payResult.setOrderId(CommonUtils.optString(data,"order_id"));
        }else if(type ==2) {
            payResult.setPayResult(CommonUtils.optBoolean(data, "pay_result", false));
            payResult.setCode(CommonUtils.optString(data, "code"));
            payResult.setCodeExpirationDate(CommonUtils.optString(data, "code_expiration_date"));
        }

        return payResult;


    }

    public String getPayPage() {
        return payPage;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayPage(String payPage) {
        this.payPage = payPage;
    }



    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayResult(boolean payResult) {
        this.payResult = payResult;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeExpirationDate() {
        return codeExpirationDate;
    }

    public void setCodeExpirationDate(String codeExpirationDate) {
        this.codeExpirationDate = codeExpirationDate;
    }
    /**
     * Reports the pay_result flag read for type 2; for type 1 it stays false.
     */
    public boolean isPayResult() {
        return payResult;
    }
}
