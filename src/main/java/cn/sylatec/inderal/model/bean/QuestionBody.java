/*
 * Serializable record for one part of a question, holding its text, options, answer and answer
 * counts. Its correct flag decides the question's colour in CycleViewPager's result view.
 */
package cn.sylatec.inderal.model.bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class QuestionBody implements Serializable {

    private static final long serialVersionUID = 8070975191127705044L;

    public int id;

    /**
     * 科目分类编号
     */
    public String cateNo;

    public StringBuilder askTitle = new StringBuilder();

    public StringBuilder options = new StringBuilder();

    public String answer;

    /**
     * Starts at -1, while answerIndexSet starts empty.
     */
    public int answerIndex = -1;

    public int correctCount;

    public int askCount;

    public String year;

    public int questionId;

    public int examId;

    public boolean correct;

    public Set<Integer> answerIndexSet = new HashSet<Integer>();

}
