/*
 * Serializable subject-category record with public fields and no logic.
 */
package cn.sylatec.inderal.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    private static final long serialVersionUID = 4910695821676124140L;

    /**
     * Gson reads and writes this field under the JSON key "n"; the other fields keep their own
     * names.
     */
    @SerializedName("n")
    public String cateNo;

    public String name;

    public String cr;

    public String per_cr;

    public int type;

    public int totalNum;

    //题目答完数量
    public int doneNum;

    public int s;

    public String prefix;
}
