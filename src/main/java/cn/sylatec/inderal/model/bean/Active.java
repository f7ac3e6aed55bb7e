/*
 * Serializable holder for activation-code and payment fields, with no logic of its own. activeList
 * nests further Active records of the same shape, so one object can carry a list of such records
 * beside its own values.
 */
package cn.sylatec.inderal.model.bean;

import java.io.Serializable;
import java.util.List;

public class Active implements Serializable {

	private static final long serialVersionUID = 8374425305202133319L;

	public boolean active;
	public String active_code;
	public String current_code;
	public String pay_money;
	public String pay_page;
	public boolean pay_result;
	public List<Active> activeList;
	public int code_device_size;
	public String code_device_message;
	public boolean unbind_other;
	public String code_expiration_date;
	public int code_type;
	public boolean hide_code_field;
	public String date;
	public String status;
	public String type;
    public String deviceName;
    public boolean have_active;

    public boolean update_pay;
}
