/*
 * Holds one question as public fields: title and comment are StringBuilders that callers append
 * to, and bodyList holds its QuestionBody parts.
 */
package cn.sylatec.inderal.api.model;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    private static final long serialVersionUID = 7112721633860258368L;
    /**
     * id or question content
     */
    public StringBuilder title = new StringBuilder();

    public int id;

    public boolean undo;

    public int type;

    public StringBuilder comment = new StringBuilder();

    public List<QuestionBody> bodyList;

    public String cateNo;

    public String cateName;

    public String year;

    public int tag;
}
