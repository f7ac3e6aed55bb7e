/*
 * Serializable auto-update record holding a count, a cateNo string in data, and the last update
 * time.
 */
package cn.sylatec.common.model.bean;

import java.io.Serializable;

/**
 * 自动更新.
 *
 */
public class Update implements Serializable {

    private static final long serialVersionUID = -133115038330296325L;

    public int num;

    /**
     * 分组（cateNo）
     */
    public String data;

    /**
     * 时间
     */
    public String last_update_time;
}
