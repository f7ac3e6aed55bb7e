/*
 * Serializable exam question whose stem and explanation are built up in StringBuilders, with
 * classification fields and the list of QuestionBody items under it.
 */
package cn.sylatec.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 考试题目.
 *
 */
public class Question implements Serializable {

	private static final long serialVersionUID = 7112721633860258368L;

	/** ID */
	public int id;

	/** 分组（cateNo） */
	public String cateNo;

	/** 分组名（题库 cateName） */
	public String cateName;

	/** 题干 */
	public StringBuilder title = new StringBuilder();

	/** 答案解析 */
	public StringBuilder comment = new StringBuilder();

	/** 题目类型 */
	public int type;

	/** 所属年份 */
	public String year;

	/** 标签 */
	public int tag;

	/** 选项 */
	public List<QuestionBody> bodyList;

	/** 是否已做 **/
	public boolean done;

	/** 题型 **/
	public String questionType;

	/**
	 * The output leaves out questionType; bodyList prints each QuestionBody with Object's default
	 * toString, because that class defines none.
	 */
	@Override
	public String toString() {
		return "Question{" +
				"id=" + id +
				", cateNo='" + cateNo + '\'' +
				", cateName='" + cateName + '\'' +
				", title=" + title +
				", comment=" + comment +
				", type=" + type +
				", year='" + year + '\'' +
				", tag=" + tag +
				", bodyList=" + bodyList +
				", done=" + done +
				'}';
	}
}
