/*
 * Plain holder for a payment result: an activation code with its expiry date, an order id, a float
 * amount, a payment page string and two flags, one for the payment outcome and one for whether the
 * data was fetched.
 */
package cn.sylatec.inderal.model.bean;

public class AliPayResult {

    private String code;                  //激活码
    private String code_expiration_date;  //激活码失效日期
    private String order_id;              //ID号
    private float pay_money;             //价格
    private String pay_page;              //支付链接
    private boolean pay_result;     //True则提示支付成功否则支付失败
    private boolean success;         //True为成功拉去数据,false为拉取数据失败

    public AliPayResult() {

    }

    /**
     * Accessor names differ from the snake_case fields: getActiveCode reads code and getExpireDate
     * reads code_expiration_date, while the order, money and page getters map to order_id,
     * pay_money and pay_page.
     */
    public String getActiveCode() {
        return code;
    }

    public String getExpireDate() {
        return code_expiration_date;
    }

    public String getOrderId() {
        return order_id;
    }

    public float getPayMoney() {
        return pay_money;
    }

    public String getPayPage() {
        return pay_page;
    }

    public boolean isPayResult() {
        return pay_result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setActiveCode(String code) {
        this.code = code;
    }

    public void setExpireDate(String code_expiration_date) {
        this.code_expiration_date = code_expiration_date;
    }

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }

    public void setPayMoney(float pay_money) {
        this.pay_money = pay_money;
    }

    public void setPayPage(String pay_page) {
        this.pay_page = pay_page;
    }

    public void setPayResult(boolean pay_result) {
        this.pay_result = pay_result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
