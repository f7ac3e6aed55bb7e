/*
 * Holds the reply to an Alipay purchase request: whether a payment page was obtained, the page or
 * pid, the amount, the order number, and the activation code with its expiry earned by the
 * payment. Accessor names differ from the fields they wrap: the ActiveCode pair uses code, the
 * ExpireDate pair uses code_expiration_date, and the PayPage pair uses pay_page.
 */
package cn.sylatec.common.model.bean;

/**
 * 支付宝注册购买返回对象.
 *
 */
public class AliPayResult {
    /**
     * 是否请求成功，这里代表是否获取了支付url.
     * true:请求成功
     * false:请求失败
     */
    private boolean success;
    /**
     * 支付宝pid或url
     */
    private String pay_page;
    /**
     * 支付钱数
     */
    private float pay_money;
    /**
     * 订单号
     */
    private String order_id;
    /**
     * 激活码(该支付获得的激活码)
     */
    private String code;
    /**
     * 过期时间(该支付获得的激活码的过期时间)
     */
    private String code_expiration_date;
    /**
     * 标示是否支付成功
     */
    private boolean pay_result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPayPage() {
        return pay_page;
    }

    public void setPayPage(String pay_page) {
        this.pay_page = pay_page;
    }

    public float getPayMoney() {
        return pay_money;
    }

    public void setPayMoney(float price) {
        this.pay_money = price;
    }

    public String getOrderId() {
        return order_id;
    }

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }

    public String getActiveCode() {
        return code;
    }

    public void setActiveCode(String activeCode) {
        this.code = activeCode;
    }

    public String getExpireDate() {
        return code_expiration_date;
    }

    public void setExpireDate(String expireDate) {
        this.code_expiration_date = expireDate;
    }

    /**
     * This is separate from isSuccess: that one reports whether the payment page was obtained, and
     * this one reports whether the payment itself succeeded.
     */
    public boolean isPayResult() {
        return pay_result;
    }

    public void setPayResult(boolean payResult) {
        this.pay_result = payResult;
    }
}
