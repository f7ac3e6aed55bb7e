/*
 * Single-method listener interface whose implementers supply a no-argument onUpdate.
 */
package cn.sylatec.inderal.listener;

public interface Callback {
    void onUpdate();
}
