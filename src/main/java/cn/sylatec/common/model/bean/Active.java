/*
 * Serializable holder for activation, verification-code and payment state, kept in public mutable
 * fields with no logic of its own.
 */
package cn.sylatec.common.model.bean;

import java.io.Serializable;
import java.util.List;

public class Active implements Serializable {
    /**
     * Set explicitly so that compatible field changes don't break reading instances serialized
     * earlier.
     */
    private static final long serialVersionUID = 8374425305202133319L;
    public int code_device_size; // 验证码限制的设备数。
    public String code_device_message; // 验证码提示信息。
    public boolean update_pay; // 是否可以更新当前订阅方式支付网址。
    public String date;
    public String pay_page;
    public String status;
    public String type;
    public boolean active; // 是否激活？
    public int code_type; // 验证码类型。
    public String current_code; // 当前使用的验证码。
    public String pay_money;
    public boolean unbind_other;
    public boolean hide_code_field;
    /**
     * Holds further instances of this same type, so one value can carry a nested list of records;
     * it is null until assigned.
     */
    public List<Active> activeList;
    public boolean have_active;
    public String deviceName;
    public boolean pay_result;

    public String active_code; //验证码
    public String code_expiration_date; // 验证码到期时间

}
