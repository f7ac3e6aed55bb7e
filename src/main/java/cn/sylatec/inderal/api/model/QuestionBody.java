/*
 * Holds one question body as public fields, linked back by questionId and examId; askTitle and
 * options are StringBuilders filled by appending, and answerIndex starts at -1.
 */
package cn.sylatec.inderal.api.model;

import java.io.Serializable;

public class QuestionBody implements Serializable {

    private static final long serialVersionUID = 8070975191127705044L;

    public int id;

    public int correctCount;

    public int askCount;

    /**
     * space
     */
    public StringBuilder askTitle = new StringBuilder();

    public StringBuilder options = new StringBuilder();

    public int questionId;

    public int examId;

    public String cateNo;

    public boolean correct;

    public String answer;

    public String year;

    public int answerIndex = -1;
}
