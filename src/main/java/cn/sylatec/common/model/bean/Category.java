/*
 * Serializable question-bank category with progress counters; when it is read through Gson, the
 * category number comes from the JSON key "n".
 */
package cn.sylatec.common.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 题库分类.
 *
 */
public class Category implements Serializable {

	/**
	 * Changing this id makes previously serialized Category objects unreadable.
	 */
	private static final long serialVersionUID = 4910695821676124140L;

	/** 分类编号 */
	@SerializedName("n")
	public String cateNo;

	/** 分类名 */
	public String name;

	/** 前缀 */
	public String prefix;

	/** 总题数 */
	public int totalNum = -1;

	/** 做过题数 */
	public int doneNum;

	/** 做对题数 */
	public int correctNum;

	/** 是否展开 */
	public boolean isExpand;

	/** 类别 */
	public int type;

	public String cr;

	public int s;

}
