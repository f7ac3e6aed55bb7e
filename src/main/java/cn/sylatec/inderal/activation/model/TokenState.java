/*
 * Plain holder of public fields with no methods, each instance owning its own empty leftBuffer and
 * rightBuffer builders.
 */
package cn.sylatec.inderal.activation.model;

import java.io.Serializable;

public class TokenState implements Serializable {

    public int kind;
    public String label;
    public int size;
    public int count;
    public int rank;
    public int depth;

    /**
     * Starts at -1 while the other ints start at 0.
     */
    public int position = -1;
    public String text;
    public String source;

    public boolean complete;

    public StringBuilder leftBuffer = new StringBuilder();
    public StringBuilder rightBuffer = new StringBuilder();


}
