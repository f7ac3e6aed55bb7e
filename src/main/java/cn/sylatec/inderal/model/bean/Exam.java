/*
 * Serializable exam record with a shallow clone.
 */
package cn.sylatec.inderal.model.bean;

import java.io.Serializable;

public class Exam implements Serializable, Cloneable {

    private static final long serialVersionUID = 3998458039362434296L;

    public int id;

    public String title;

    public int totalNum;

    public int finishNum;

    public int totalScore;

    public int correctScore;

    public int correctNum;

    public String createDate;

    public int type;

    public String time;

    public int status;

    public String unit;

    public StringBuilder questionIds = new StringBuilder();

    /**
     * Object.clone copies the fields one by one, so the copy shares the original's questionIds
     * StringBuilder, and appending through either object changes both. On
     * CloneNotSupportedException a new default Exam is returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            return new Exam();
        }
        return o;
    }
}
