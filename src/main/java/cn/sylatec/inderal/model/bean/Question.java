/*
 * Serializable question record whose bodyList holds its QuestionBody parts. CycleViewPager reads
 * done and the bodies' correct flags to colour each question number, and reads cateNo to decide
 * whether to draw the number at all.
 */
package cn.sylatec.inderal.model.bean;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    private static final long serialVersionUID = 7112721633860258368L;

    public int id;
    public String cateNo;
    public String cateName;
    /**
     * title and comment start as empty StringBuilders, so text can be appended without a null
     * check.
     */
    public StringBuilder title = new StringBuilder();
    public StringBuilder comment = new StringBuilder();
    public int type;
    public String year;
    public int tag;
    public String questionType;
    public List<QuestionBody> bodyList;
    public boolean done;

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
