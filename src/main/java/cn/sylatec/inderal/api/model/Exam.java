/*
 * Holds exam state as public fields and supports copying through clone.
 */
package cn.sylatec.inderal.api.model;

import java.io.Serializable;

public class Exam implements Serializable, Cloneable{

    private static final long serialVersionUID = 3998458039362434296L;
    /**
     * 1=>title hint
     */
    public int type;

    /**
     * 2=>finish time
     */
    public String time;

    /**
     * 3=>exam type in 1 or 2 ?
     */
    public String title;

    /**
     * create date
     */
    public String createDate;

    /**
     * 5=> correct rate
     */
    public String unit;

    public int id;

    public int status;

    public StringBuilder questionIds = new StringBuilder();

    public int totalNum;

    public int finishNum;

    public int correctNum;

    /**
     * super.clone makes a shallow copy, so the clone and the original share one questionIds
     * StringBuilder and an append through either shows in both. The catch branch returns a blank
     * Exam instead.
     */
    @Override
    public Object clone() {
        Object clone;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new Exam();
        }
        return clone;
    }
}
