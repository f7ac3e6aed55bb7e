package cn.sylatec.common.model.bean;

import java.io.Serializable;

/**
 * 初始化激活码.
 *
 */
public class Init implements Serializable {

	/**
	 * Prices are float, so decimal amounts may not be exact. Changing serialVersionUID makes
	 * previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -7835996466688864538L;

	/** 激活状态 */
	public boolean active;

	/** 有效期 */
	public String expire_date;

	/** 是否有更新 */
	public boolean is_update;

	/** 激活码 */
	public String active_code;

	/** 激活码支付更新价 */
	public float active_pay_price;

	/** 激活码更新的价格 */
	public float active_update_price;

	/** true待支付 false待更新 */
	public boolean update_pay;

	/** 激活码更新信息 */
	public String active_message;

	/** 未激活时提取验证码 */
	public String sign;

	/** 激活码可以允许使用的设备数量 */
	public int code_device_size;

	/** 激活码类型 */
	public int code_type;

	/** 激活码可以允许使用的设备数量描述 */
	public String code_device_message;

	/** 激活码有效期 */
	public String code_expiration_date;
	
	/** 用户ID */
	public int uid;
	
	/** 用户名 */
	public String uname;

}
