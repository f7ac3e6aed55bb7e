/*
 * Serializable, cloneable exam-paper record holding title, question counts, scores on a 100-point
 * scale, time used and the comma-joined question ids.
 */
package cn.sylatec.common.model.bean;

import java.io.Serializable;

/**
 * 考试.
 *
 */
public class Exam implements Serializable, Cloneable{

	private static final long serialVersionUID = 3998458039362434296L;

	/** 试卷ID */
	public int id;

	/** 标题 */
	public String title;

	/** 总题数 */
	public int totalNum;

	/** 完成题数 */
	public int finishNum;

	/** 答对题数 */
	public int correctNum;

	/** 用时（秒） */
	public String time;

	/** 总分（百分制） */
	public int totalScore;

	/** 得分（百分制） */
	public int correctScore;

	/** 单位 */
	public String unit;

	/** 用,连起来的题目ID */
	public StringBuilder questionIds = new StringBuilder();

	/** 模拟卷种类 */
	public int type;

	public String createDate;

	/** 状态 */
	public int status;

	/**
	 * super.clone is shallow, so the copy shares the same questionIds StringBuilder and text
	 * appended to one shows in the other; if cloning fails, a blank Exam is returned instead of
	 * throwing.
	 */
	@Override
	public Object clone() {
		Object newObj;
		try {
			newObj = super.clone();
		} catch (CloneNotSupportedException e) {
			newObj = new Exam();
		}
		return newObj;
	}
}
