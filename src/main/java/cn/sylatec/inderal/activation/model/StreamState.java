/*
 * Plain holder of public fields with no methods; headBuffer and bodyBuffer are created empty per
 * instance, and items starts null.
 */
package cn.sylatec.inderal.activation.model;

import java.io.Serializable;
import java.util.List;

public class StreamState implements Serializable {

    public int state;

    public int num;
    public String name;
    public StringBuilder headBuffer = new StringBuilder();
    public StringBuilder bodyBuffer = new StringBuilder();

    public String info;
    public String tag;
    public List items;
    public boolean ready;

    public int flags;

}
