/*
 * Serializable sub-question of a Question: the asked text, options and answer, plus ask and
 * correct counters and a temporary correctness flag.
 */
package cn.sylatec.common.model.bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 考试题目内容.
 *
 */
public class QuestionBody implements Serializable {

	private static final long serialVersionUID = 8070975191127705044L;

	/** 选项ID */
	public int id;

	/** 题目ID */
	public int questionId;

	/** 试卷ID */
	public int examId;

	/** 问句 */
	public StringBuilder askTitle = new StringBuilder();

	/** 选项 */
	public StringBuilder options = new StringBuilder();

	/** 答案 */
	public String answer;

	/** 答案下标 */
	public int answerIndex = -1;

	/** 被问次数 */
	public int askCount;

	/** 正确次数 */
	public int correctCount;

	/** cateNo(冗余字段) */
	public String cateNo;

	/** 年份（冗余数据） */
	public String year;

	/** 是不是正确答案(临时字段) */
	public boolean correct;

	/**
	 * Each instance starts with its own empty set, and duplicate indexes collapse; answerIndex
	 * holds a single index alongside it.
	 */
	public Set<Integer> answerIndexSet = new HashSet<Integer>();
}
