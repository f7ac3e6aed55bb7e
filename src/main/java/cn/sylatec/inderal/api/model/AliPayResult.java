/*
 * Holds the outcome of a payment request, built by constructPayResult from a JSON response; the
 * getters and setters give plain access to its seven fields. A response whose "success" is not
 * true becomes an ApiException carrying the ErrorInfo code and message, and payType then chooses
 * which fields are read.
 */
package cn.sylatec.inderal.api.model;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.inderal.util.JsonFieldReader;

import org.json.JSONObject;

public class AliPayResult {
    private boolean isSuccess;
    private boolean payResult;
    private String payPage;
    private String activeCode;
    private String expireDate;
    private String orderId;
    private float payMoney;

    public boolean isSuccess()
    {
        return isSuccess;
    }
    public boolean isPayResult()
    {
        return payResult;
    }
    public String getPayPage()
    {
        return payPage;
    }
    public String getActiveCode()
    {
        return activeCode;
    }
    public String getExpireDate()
    {
        return expireDate;
    }
    public String getOrderId()
    {
        return orderId;
    }
    public float getPayMoney()
    {
        return payMoney;
    }

    public void setSuccess(boolean v)
    {
        isSuccess = v;
    }
    public void setPayResult(boolean v)
    {
        payResult = v;
    }
    public void setPayPage(String v)
    {
        payPage = v;
    }
    public void setPayMoney(float v)
    {
        payMoney = v;
    }
    public void setActiveCode(String v)
    {
        activeCode = v;
    }
    public void setExpireDate(String v)
    {
        expireDate = v;
    }
    public void setOrderId(String v)
    {
        orderId = v;
    }

    /**
     * payType 1 reads pay_page, pay_money (fallback 0.0) and order_id; payType 2 reads pay_result,
     * "code" into activeCode and code_expiration_date into expireDate; any other payType returns
     * an object with only isSuccess set.
     */
    public static AliPayResult constructPayResult(JSONObject jsonObject, int payType)
            throws ApiException {
        if(!JsonFieldReader.getBoolean(jsonObject, "success", false)){
            ErrorInfo errorResponse = ErrorInfo.parse(jsonObject);
            throw  new ApiException(errorResponse.getCode(), errorResponse.getMessage());
        }else {
            AliPayResult obj = new AliPayResult();
            // Reads "success" again; past the check above it is true, so isSuccess is true on
            // every returned object.
            obj.setSuccess(JsonFieldReader.getBoolean(jsonObject, "success", false));
            if(payType == 1){
                obj.setPayPage(JsonFieldReader.getString(jsonObject, "pay_page"));
                obj.setPayMoney(JsonFieldReader.getFloat(jsonObject, "pay_money", 0.0F));
                obj.setOrderId(JsonFieldReader.getString(jsonObject, "order_id"));
            }else if(payType == 2){
                obj.setPayResult(JsonFieldReader.getBoolean(jsonObject, "pay_result", false));
                obj.setActiveCode(JsonFieldReader.getString(jsonObject, "code"));
                obj.setExpireDate(JsonFieldReader.getString(jsonObject, "code_expiration_date"));
            }
            return obj;
        }

    }
}
