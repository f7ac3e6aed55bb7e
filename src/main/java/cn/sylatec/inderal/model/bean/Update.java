/*
 * Serializable record of a last-update time string, a count and a data string.
 */
package cn.sylatec.inderal.model.bean;

import java.io.Serializable;

public class Update implements Serializable {
    private static final long serialVersionUID = -133115038330296325L;
    public String last_update_time;
    public int num;
    public String data;
}
