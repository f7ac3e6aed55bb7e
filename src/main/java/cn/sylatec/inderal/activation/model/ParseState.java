/*
 * Plain holder of public fields with no methods; each instance starts with its own empty buffer
 * and default values elsewhere.
 */
package cn.sylatec.inderal.activation.model;

import java.io.Serializable;

public class ParseState implements Serializable {

    public String mode;
    public int width;
    public int height;

    public String prefix;
    public String suffix;
    public int offset;

    public int start;
    public int end;
    public int length;
    public StringBuilder buffer = new StringBuilder();

}
